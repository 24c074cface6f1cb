/*
 * Base for game objects drawn with per-object background redraw. A live object can be killed by
 * die. dying then starts clip recording, and once an object is dead and recording, updateISObject
 * turns off both its background and sprite painting before the subclass update runs. isOnly
 * objects kill themselves after two updateOnlyPaint calls. paintLocalBackground redraws the scene
 * background clipped to the object's x, y, w, h rectangle through its ParentLogic.
 */
package tool;

import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

public abstract class ISObject {
	private boolean isPaintBg;
	private boolean isPaintSpriteX;
	private boolean isLive;
	private boolean isRecordClipPostion;
	private boolean isOnly;
	private ParentLogic logic;
	private int x;
	private int y;
	private int w;
	private int h;
	private int paintCount;

	/**
	 * For a live isOnly object, the first call raises paintCount to 1 and the second to 2, which
	 * calls die. Later calls do nothing until reset puts paintCount back to 0.
	 */
	public void updateOnlyPaint() {
		if (isLive() && isOnly()) {
			if (paintCount < 2) {
				paintCount++;
				if (paintCount == 2) {
					// 记录实例已经绘制过一次了
					die();
				}
			}
		}
	}

	/**
	 * Painting is switched off before the subclass update, so update sees the object's
	 * non-painting state.
	 */
	public void updateISObject() {
		if (isRecordComplete()) {
			noPaint();
		}
		update();
	}

	// 设置状态为锁定并且开始记录实例需要绘制的区域
	public void dying() {
		// Has effect only after die has cleared isLive, and only starts recording once. On a live
		// object it does nothing.
		if (!isLive() && !isRecordClipPostion()) {
			setRecordClipPostion(true);
		}
	}

	// 重置状态为 激活 未锁定 可绘制背景 可绘制对象
	public void reset() {
		// Turns all painting back on and clears recording, which undoes both die and noPaint.
		setPaintBg(true);
		setPaintSpriteX(true);
		setLive(true);
		setRecordClipPostion(false);
		paintCount = 0;
	}

	// 设置状态为死亡并且未记录实例需要绘制的区域
	public void die() {
		setLive(false);
		setRecordClipPostion(false);
	}

	// 设置状态为 不绘制
	public void noPaint() {
		setPaintBg(false);
		setPaintSpriteX(false);
	}

	/**
	 * setLogic must have been called first, or logic.paintBg throws NullPointerException. The clip
	 * rectangle is scaled by ImageFactory's sx and sy.
	 */
	public void paintLocalBackground(Graphics g) {
		if (isPaintBg()) {
			ImageFactory.setClip(g, getX(), getY(), getW(), getH());
			logic.paintBg(g);
		}
	}

	public boolean isPaintBg() {
		return isPaintBg;
	}

	public void setPaintBg(boolean isPaintBg) {
		this.isPaintBg = isPaintBg;
	}

	public boolean isPaintSpriteX() {
		return isPaintSpriteX;
	}

	public void setPaintSpriteX(boolean isPaintSpriteX) {
		this.isPaintSpriteX = isPaintSpriteX;
	}

	public boolean isLive() {
		return isLive;
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

	public boolean isRecordClipPostion() {
		return isRecordClipPostion;
	}

	public void setRecordClipPostion(boolean isRecordClipPostion) {
		this.isRecordClipPostion = isRecordClipPostion;
	}

	/**
	 * True only in the state entered by die followed by dying.
	 */
	public boolean isRecordComplete() {
		return !isLive() && isRecordClipPostion();
	}

	abstract public void paint(Graphics g);

	abstract public void resetInitPostion();

	abstract public void update();

	public boolean isOnly() {
		return isOnly;
	}

	public void setOnly(boolean isOnly) {
		this.isOnly = isOnly;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public ParentLogic getLogic() {
		return logic;
	}

	public void setLogic(ParentLogic logic) {
		this.logic = logic;
	}

	/**
	 * Empty by default, so calling it on a subclass that does not override it leaves the position
	 * unchanged.
	 */
	public void resetPostion(int x, int y) {
	}

	public void move(int x, int y) {
	}
}
