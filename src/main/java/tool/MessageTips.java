/*
 * Shows a tip over a sprite banner at x 480 and y offsetY. It uses the same four states as a
 * per-frame animation: open forward, raise text, hold 51 updates, close backward. The banner is
 * painted through a SpriteXObject, so its screen area is tracked. When the close finishes, that
 * object dies and is given to logic.addClipObject so the area can be redrawn. resetTips must run
 * before update, since update uses tips and analyseChar.
 */
package tool;

import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.main.AnalyseChar;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MessageTips {
	
	private boolean isLive;

	private SpriteX spriteX;

	private AnalyseChar analyseChar;
	
	private String tips;
	
	//控制时间
	private byte tipsTime;
	
	private int yPos;
	
	//0-curtain,1-up,2-stay,3-down
	private byte state;
	
	/**
	 * Set true when the text starts rising and again when it settles; only setCharBg clears it.
	 */
	private boolean isCharBg;

	//屏幕的偏移值(向下的偏移值)
	private int offsetY;
	
	private Image image;
	
	/**
	 * Wrapper used to paint the banner and track its repaint area; it is created with both the
	 * background and sprite flags on.
	 */
	private ISObject object;
	
	private ParentLogic logic;
	
	public MessageTips(ParentLogic logic, int offsetY) {
		this.offsetY = offsetY;
		this.logic = logic;
		image = ImageCache.createImage("/otherImage/message_bottom.png", false);
		try {
			spriteX = new SpriteX("/sprite/sprite_message_bottom.sprite", image);
			spriteX.setPosition(480, offsetY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		object = new SpriteXObject(this.logic, spriteX, true, true);
	}
	
	/**
	 * Same setup as the other constructor, but the banner image is loaded from the /ui folder.
	 */
	public MessageTips(ParentLogic logic, int flag, int offsetY) {
		this.offsetY = offsetY;
		this.logic = logic;
		image = ImageCache.createImage("/ui/message_bottom.png", false);
		try {
			spriteX = new SpriteX("/sprite/sprite_message_bottom.sprite", image);
			spriteX.setPosition(480, offsetY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		object = new SpriteXObject(this.logic, spriteX, true, true);
	}
	
	/**
	 * With isAdd, text is appended after a comma: tips "A" plus "B" gives "A,B". With null tips,
	 * str is taken as is. Without isAdd, str replaces the tips.
	 */
	public void resetTips(String str, boolean isAdd) {
		this.setLive(true);
		if (isAdd) {
			if (tips == null) {
				tips = str;
			} else {
				tips = tips + "," + str;
			}
		} else {
			tips = str;
		}
		tipsTime = 50;
		state = 0;
		// The text starts 20 pixels below offsetY and rises 10 a step, reaching offsetY after 2
		// updates.
		yPos = offsetY + 20;
		spriteX.setFrame(spriteX.getSequenceLength() - 1);
		resetAnalyseChar();
		object.reset();
	}
	
	private void resetAnalyseChar() {
		if (analyseChar != null) {
			analyseChar.release();
		}
		analyseChar = null;
		// The text is placed at offsetY + 20 with x 420, then moved by setyPos during the rise.
		analyseChar = new AnalyseChar(tips, Main.COLOR_WHITE, Main.COLOR_DEEP_YELLOW, 420, offsetY + 20);
		analyseChar.setWidth(500);
	}

	public void update() {
		// Runs even when the tip is not live, so the wrapper keeps updating after the close.
		object.updateISObject();
		if (isLive()) {
			if (state == 0) {
				spriteX.nextFrame();
				if (spriteX.getFrame() == spriteX.getSequenceLength() - 1) {
					state = 1;
					isCharBg = true;
				}
			} else if (state == 1) {
				yPos -= 10;
				if (analyseChar != null) {
					analyseChar.setyPos(yPos);
				}
				if (yPos <= offsetY) {
					yPos = offsetY;
					if (analyseChar != null) {
						analyseChar.setyPos(yPos);
					}
					state = 2;
					isCharBg = true;
				}
			} else if (state == 2) {
				tipsTime--;
				if (tipsTime < 0) {
					tipsTime = 0;
					state = 3;
				}
			} else if (state == 3) {
				spriteX.prevFrame();
				// The finished banner area is handed to the logic object, which can then repaint
				// what the banner covered.
				if (spriteX.getFrame() == 0) {
					this.setLive(false);
					object.die();
					logic.addClipObject(object);
				}
			}
		}
	}
	
	public void paint(Graphics g) {
		// Delegated to the wrapper regardless of isLive; the text is drawn only while it rises or
		// holds.
		object.paint(g);
		g.setFont(Main.font_LU);
		if ((state == 1 || state == 2) && analyseChar != null) {
			analyseChar.paintMessage(g, g.getFont().stringWidth(tips));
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
		object = null;
	}

	public boolean isLive() {
		return isLive;
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

	public boolean isCharBg() {
		return isCharBg;
	}

	public void setCharBg(boolean isCharBg) {
		this.isCharBg = isCharBg;
	}

	public ISObject getObject() {
		return object;
	}

	public void setObject(ISObject object) {
		this.object = object;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}
}
