/*
 * Wraps a SpriteX as a repaintable object whose box is the current frame's left, top, width and
 * height. The box is set at construction and refreshed each update while background repaint is on,
 * before dying is called. paint draws the sprite only while it is live, sprite painting is on and
 * the sprite is not null.
 */
package tool;

import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

public class SpriteXObject extends ISObject {

	private SpriteX spriteX;
	
	public SpriteXObject(ParentLogic logic,
			SpriteX spriteX, boolean isPaintBg, boolean isPaintSpriteX) {
		super();
		this.setLogic(logic);
		this.spriteX = spriteX;
		this.setPaintBg(isPaintBg);
		this.setPaintSpriteX(isPaintSpriteX);
		this.setLive(true);
		this.setOnly(false);
		resetInitPostion();
	}
	
	public SpriteXObject(ParentLogic logic,
			SpriteX spriteX, boolean isPaintBg, boolean isPaintSpriteX, boolean only) {
		super();
		this.setLogic(logic);
		this.spriteX = spriteX;
		this.setPaintBg(isPaintBg);
		this.setPaintSpriteX(isPaintSpriteX);
		this.setLive(true);
		this.setOnly(only);
		resetInitPostion();
	}

	/**
	 * With a null sprite, the box keeps its earlier values.
	 */
	public void resetInitPostion() {
		if (this.getSpriteX() != null) {
			this.setX(this.getSpriteX().getFrameLeftPos());
			this.setY(this.getSpriteX().getFrameTopPos());
			this.setW(this.getSpriteX().getFrameWidth());
			this.setH(this.getSpriteX().getFrameHeight());
		}
	}

	/**
	 * Frames can change size between updates, so the box is re-read before dying marks the area.
	 */
	public void update() {
		updateOnlyPaint();
		if (isPaintBg()) {
			this.resetInitPostion();
			this.dying();
		}
	}

	public void paint(Graphics g) {
		if (isLive() && this.isPaintSpriteX() && this.getSpriteX() != null) {
			this.getSpriteX().paint(g);
		}
	}

	public SpriteX getSpriteX() {
		return spriteX;
	}

}
