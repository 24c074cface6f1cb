/*
 * Wraps an Image as a repaintable object that keeps two positions. xPos and yPos are where the
 * image is drawn. The box inherited from ISObject is that point moved up and left by addClipX and
 * addClipY, and widened by the image size plus addClipW and addClipH. Each constructor ends with
 * resetInitPostion so the box matches the draw position. update refreshes the box and calls dying
 * when background repaint is on, and paint draws at xPos, yPos through ImageFactory.
 */
package tool;

import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageObject extends ISObject {
	
	private Image image;
	
	//真实的位置(显示的位置)
	private int xPos;

	/**
	 * Draw position; it is not the same as the inherited X/Y, which include the clip margins.
	 */
	private int yPos;

	//在此区域内的对象会被重画
	private int addClipX;//左侧

	/**
	 * The addClip values default to 0 in constructors that don't take them, so the box then equals
	 * the image bounds.
	 */
	private int addClipY;//上部

	private int addClipW;//宽度

	private int addClipH;//高度
	
	/**
	 * Passed to ImageFactory.drawImage; only the constructor taking a scale argument can turn it
	 * off.
	 */
	private boolean isScale = true;
	
	/**
	 * Uses no clip margins and not-only mode; the box is the bare image rectangle at xPos, yPos.
	 */
	public ImageObject(ParentLogic logic,
			Image image, boolean isPaintBg, boolean isPaintSpriteX, int xPos,
			int yPos) {
		super();
		this.setLogic(logic);
		this.image = image;
		this.setPaintBg(isPaintBg);
		this.setPaintSpriteX(isPaintSpriteX);
		this.xPos = xPos;
		this.yPos = yPos;
		this.setLive(true);
		this.setOnly(false);
		resetInitPostion();
	}
	
	public ImageObject(ParentLogic logic,
			Image image, boolean isPaintBg, boolean isPaintSpriteX, int xPos,
			int yPos, int addClipX, int addClipY, int width, int height) {
		super();
		this.setLogic(logic);
		this.image = image;
		this.setPaintBg(isPaintBg);
		this.setPaintSpriteX(isPaintSpriteX);
		this.xPos = xPos;
		this.yPos = yPos;
		this.addClipX = addClipX;
		this.addClipY = addClipY;
		this.addClipW = width;
		this.addClipH = height;
		this.setLive(true);
		this.setOnly(false);
		resetInitPostion();
	}
	
	public ImageObject(ParentLogic logic,
			Image image, boolean isPaintBg, boolean isPaintSpriteX, int xPos,
			int yPos, int addClipX, int addClipY, int width, int height, boolean only) {
		super();
		this.setLogic(logic);
		this.image = image;
		this.setPaintBg(isPaintBg);
		this.setPaintSpriteX(isPaintSpriteX);
		this.xPos = xPos;
		this.yPos = yPos;
		this.addClipX = addClipX;
		this.addClipY = addClipY;
		this.addClipW = width;
		this.addClipH = height;
		this.setLive(true);
		this.setOnly(only);
		resetInitPostion();
	}
	
	public ImageObject(ParentLogic logic,
			Image image, boolean isPaintBg, boolean isPaintSpriteX, int xPos,
			int yPos, boolean only) {
		super();
		this.setLogic(logic);
		this.image = image;
		this.setPaintBg(isPaintBg);
		this.setPaintSpriteX(isPaintSpriteX);
		this.xPos = xPos;
		this.yPos = yPos;
		this.setLive(true);
		this.setOnly(only);
		resetInitPostion();
	}
	
	public ImageObject(ParentLogic logic,
			Image image, boolean isPaintBg, boolean isPaintSpriteX, int xPos,
			int yPos, boolean only, boolean scale) {
		super();
		this.setLogic(logic);
		this.image = image;
		this.setPaintBg(isPaintBg);
		this.setPaintSpriteX(isPaintSpriteX);
		this.xPos = xPos;
		this.yPos = yPos;
		this.isScale = scale;
		this.setLive(true);
		this.setOnly(only);
		resetInitPostion();
	}
	
	/**
	 * Use this rather than move when the repaint box must follow at once.
	 */
	public void resetPostion(int xPos, int yPos) {
		this.xPos = xPos;
		this.yPos = yPos;
		resetInitPostion();
	}

	/**
	 * Example: xPos 100, addClipX 5, image width 40, addClipW 10 gives X 95 and W 50. With a null
	 * image, W and H keep their previous values.
	 */
	public void resetInitPostion() {
		this.setX(xPos - addClipX);
		this.setY(yPos - addClipY);
		if (this.getImage() != null) {
			this.setW(this.getImage().getWidth() + addClipW);
			this.setH(this.getImage().getHeight() + addClipH);
		}
	}

	/**
	 * The box is recomputed before dying, so any area registered then covers the current position.
	 */
	public void update() {
		updateOnlyPaint();
		if (isPaintBg()) {
			this.resetInitPostion();
			this.dying();
		}
	}

	/**
	 * Offsets are relative. Only the draw position moves, and the inherited box catches up on the
	 * next update when isPaintBg is set.
	 */
	public void move(int xPos, int yPos) {
		this.xPos += xPos;
		this.yPos += yPos;
	}

	/**
	 * Anchored top-left at the draw position, not at the box corner.
	 */
	public void paint(Graphics g) {
		if (isLive() && this.isPaintSpriteX() && this.getImage() != null) {
			ImageFactory.drawImage(g, this.getImage(), xPos, yPos, Graphics.TOP | Graphics.LEFT, isScale);
		}
	}

	public Image getImage() {
		return image;
	}

}
