/*
 * Shows a one-line tip over a sprite banner centred at 320, 180, driven by update once per frame.
 * States: 0 plays the sprite forward to its last frame, 1 raises the text 10 pixels a step, 2
 * holds it, and 3 plays the sprite backward to frame 0, then clears isLive. resetTips must run
 * before update or paint, since both use tips and analyseChar. paint can also end state 0 early
 * once the banner frame is wide enough for the text.
 */
package tool;

import cn.com.galdetor.main.AnalyseChar;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InformationTips {
	
	private boolean isLive;

	private SpriteX spriteX;

	private AnalyseChar analyseChar;
	
	private String tips;
	
	//控制时间
	private byte tipsTime;
	
	/**
	 * Offset above row 180; the text is drawn at yPos + 180, so it rises from 220 to 180.
	 */
	private int yPos;
	
	//0-curtain,1-up,2-stay,3-down
	private byte state;
	
	private Image image;
	
	public InformationTips() {
		// If the sprite fails to load, spriteX stays null and later calls on it throw.
		image = ImageCache.createImage("/otherImage/image_message_bottom.png", false);
		try {
			spriteX = new SpriteX("/sprite/sprite_message_bottom.sprite", image);
			spriteX.setPosition(320, 180);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void resetTips(String str) {
		this.setLive(true);
		tips = str;
		// The hold lasts 51 updates, because state 2 ends only when the counter drops below 0.
		tipsTime = 50;
		state = 0;
		yPos = 40;
		// Starts from the last frame; update then calls nextFrame until that frame is reached
		// again.
		spriteX.setFrame(spriteX.getSequenceLength() - 1);
		resetAnalyseChar();
	}
	
	private void resetAnalyseChar() {
		if (analyseChar != null) {
			analyseChar.release();
		}
		analyseChar = null;
		// The text is rebuilt for each new tip. It is 640 wide, with its x at 320.
		analyseChar = new AnalyseChar(tips, Main.COLOR_WHITE, Main.COLOR_DEEP_YELLOW, 320, yPos + 180);
		analyseChar.setWidth(640);
	}

	public void update() {
		if (isLive()) {
			if (state == 0) {
				spriteX.nextFrame();
				if (spriteX.getFrame() == spriteX.getSequenceLength() - 1) {
					state = 1;
				}
			} else if (state == 1) {
				yPos -= 10;
				if (analyseChar != null) {
					analyseChar.setyPos(yPos + 180);
				}
				// Reached after 4 steps from 40. The clamp keeps the text exactly on row 180.
				if (yPos <= 0) {
					yPos = 0;
					if (analyseChar != null) {
						analyseChar.setyPos(yPos + 180);
					}
					state = 2;
				}
			} else if (state == 2) {
				tipsTime--;
				if (tipsTime < 0) {
					tipsTime = 0;
					state = 3;
				}
			} else if (state == 3) {
				spriteX.prevFrame();
				if (spriteX.getFrame() == 0) {
					this.setLive(false);
				}
			}
		}
	}
	
	public void paint(Graphics g) {
		if (isLive()) {
			g.setFont(Main.font_LU);
			// Clips to one font-height strip of the current banner frame, so the sprite shows only
			// in that band.
			ImageFactory.setClip(g, spriteX.getFrameLeftPos(), 180, spriteX.getFrameWidth(), g.getFont().getHeight());
			// Skips the rest of the opening once the frame is 40 pixels wider than the text.
			if (state == 0 && spriteX.getFrameWidth() > g.getFont().stringWidth(tips) + 40) {
				state = 1;
			}
			spriteX.paint(g);
			// Restores the full 640x526 clip before the text is drawn.
			ImageFactory.setClip(g, 0, 0, 640, 526);
			if ((state == 1 || state == 2) && analyseChar != null) {
				analyseChar.paintMessage(g, g.getFont().stringWidth(tips));
			}
		}
	}
	
	public void release() {
		spriteX.destory();
		spriteX = null;
		image = null;
		if (analyseChar != null) {
			analyseChar.release();
		}
		analyseChar = null;
	}

	public boolean isLive() {
		return isLive;
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

}
