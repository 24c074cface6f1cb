package cn.com.galdetor.libg;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tool.ImageFactory;

/**
 * An animated object: the .anu that a media table names for its key, played at a position in
 * layout units (1280x720). ParserTbl's comment tells how the .anu's tables are played. Objects of
 * one key share the loaded data; each keeps its own reference, so removeAnuDate does not take it
 * from a living object.
 */
public class L9Object {
	/** Sprite transform for each transform request of a block: none, mirror, flip, both */
	private static final int[] TRANSFORMS = { Sprite.TRANS_NONE, Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_ROT180 };

	private String objKey;
	private MSpriteData data;
	private int posX;
	private int posY;
	private boolean trans;
	private int animation;
	/** frame within the current animation */
	private int frame;
	/** ticks the current frame has been shown */
	private int tick;
	private int loopOffSet = -1;
	private int loops;
	/** The animation has played the times setLoopOffSet asked for; nothing is drawn while set. */
	public boolean isOver;

	/**
	 * Loads the key's .anu unless another object of the key already has. A key no table named, or
	 * a file that fails to load, gives an object that draws nothing.
	 */
	public L9Object(String objKey, int x, int y) {
		this.objKey = objKey;
		this.posX = x;
		this.posY = y;
		MSDateManager manager = MSDateManager.getInstance();
		data = manager.getAnuDate(objKey);
		if (data == null) {
			String anuPath = manager.getAnuPath(objKey);
			try {
				data = MSpriteLoader.loadMSprite(anuPath, false, ResourceLoader.getInstance());
				manager.putAnuDate(objKey, data);
			} catch (Exception e) {
				System.out.println("error:" + objKey + " " + anuPath + " " + e);
			}
		}
	}

	/**
	 * Restarts animation index at its first frame.
	 */
	public void setAnimation(int index) {
		animation = index;
		frame = 0;
		tick = 0;
		loops = 0;
		isOver = false;
	}

	public int getAnimation() {
		return animation;
	}

	/**
	 * How many times the animation plays before isPlayEnd; -1 for ever.
	 */
	public void setLoopOffSet(int loopOffSet) {
		this.loopOffSet = loopOffSet;
		loops = 0;
	}

	public int getLoopOffSet() {
		return loopOffSet;
	}

	public boolean isPlayEnd() {
		return isOver;
	}

	public void setOver(boolean isOver) {
		this.isOver = isOver;
	}

	public void setFrame(int frame) {
		this.frame = frame;
		tick = 0;
	}

	/** Frames in the current animation. */
	public int getFrameCount() {
		if (data == null) {
			return 0;
		}
		return data.animationTable[(animation << 1) + 1] - data.animationTable[animation << 1] + 1;
	}

	public void setPosX(int x) {
		posX = x;
	}

	public void setPosY(int y) {
		posY = y;
	}

	/** true draws the object mirrored left to right about its position. */
	public void setTrans(boolean trans) {
		this.trans = trans;
	}

	public String getObjKey() {
		return objKey;
	}

	/**
	 * Advances one tick: a frame shows for its speed in ticks, and after the last frame the
	 * animation starts again until it has played loopOffSet times; then it holds its last frame
	 * and is over.
	 */
	public void doAllFrame() {
		if (data == null || isOver) {
			return;
		}
		int first = data.animationTable[animation << 1];
		tick++;
		if (tick >= data.frameTable[((first + frame) << 2) + 1]) {
			tick = 0;
			if (frame < getFrameCount() - 1) {
				frame++;
			} else {
				loops++;
				if (loopOffSet >= 0 && loops >= loopOffSet) {
					isOver = true;
				} else {
					frame = 0;
				}
			}
		}
	}

	/**
	 * Draws the current frame's blocks at the object's position; nothing once it is over.
	 */
	public void paintFrame(Graphics g) {
		if (data == null || isOver) {
			return;
		}
		int f = (data.animationTable[animation << 1] + frame) << 2;
		int group = data.frameTable[f];
		int frameX = data.frameTable[f + 2];
		int frameY = data.frameTable[f + 3];
		for (int b = data.frameTableIndex[group << 1]; b <= data.frameTableIndex[(group << 1) + 1]; b += 4) {
			int mode = data.framePoolTable[b + 3];
			int x = frameX + data.framePoolTable[b + 1];
			int y = frameY + data.framePoolTable[b + 2];
			if ((mode & 1) == 0) {
				paintImageBlock(g, data.framePoolTable[b], (mode & 0xF8) >> 3, (mode >> 1) & 3, x, y);
			} else {
				paintShapeBlock(g, data.framePoolTable[b], (mode >> 1) & 7, x, y);
			}
		}
	}

	/**
	 * Draws clip of image imageIndex, whole-image mode's slot 0 cut and turned as it is drawn,
	 * with its top-left at (x, y) from the position, x mirrored with the object.
	 */
	private void paintImageBlock(Graphics g, int clip, int imageIndex, int transform, int x, int y) {
		Image[] images = (Image[]) data.imageVector.elementAt(imageIndex);
		int c = (data.imageIndexTable[imageIndex] + clip) << 2;
		int w = data.imageClipPool[c + 2];
		if (trans) {
			transform ^= 1;
			x = -x - w;
		}
		ImageFactory.drawRegion(g, images[0], data.imageClipPool[c], data.imageClipPool[c + 1], w, data.imageClipPool[c + 3],
				TRANSFORMS[transform], posX + x, posY + y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws entry index of shape pool pool (0 ellipse, 1 line, 2 rectangle, 3 rounded rectangle;
	 * 4, the positioners, are points and draw nothing) with its top-left at (x, y) from the
	 * position: an ellipse fills its x-half by y-half around its centre (x, y), a line runs by its
	 * x, y, the rectangles fill their width x and height y.
	 */
	private void paintShapeBlock(Graphics g, int index, int pool, int x, int y) {
		int[] p;
		int size;
		if (pool == 0) {
			p = data.ellipseClipPool;
			size = 5;
		} else if (pool == 1) {
			p = data.lineClipPool;
			size = 3;
		} else if (pool == 2) {
			p = data.rectangleClipPool;
			size = 3;
		} else if (pool == 3) {
			p = data.roundedRectangleClipPool;
			size = 5;
		} else {
			return;
		}
		int e = index * size;
		g.setColor(p[e + size - 1]);
		int w = p[e];
		int h = p[e + 1];
		if (pool == 0) {
			x += p[e] - p[e + 2];
			y += p[e + 1] - p[e + 3];
			w = p[e + 2] << 1;
			h = p[e + 3] << 1;
		}
		if (trans) {
			x = -x - w;
		}
		int left = scaleX(posX + x);
		int top = scaleY(posY + y);
		if (pool == 0) {
			g.fillArc(left, top, scaleX(w), scaleY(h), 0, 360);
		} else if (pool == 1) {
			// A mirrored line runs from the other end of its box.
			g.drawLine(trans ? left + scaleX(w) : left, top, trans ? left : left + scaleX(w), top + scaleY(h));
		} else if (pool == 2) {
			g.fillRect(left, top, scaleX(w), scaleY(h));
		} else {
			g.fillRoundRect(left, top, scaleX(w), scaleY(h), scaleX(p[e + 2]), scaleY(p[e + 3]));
		}
	}

	private static int scaleX(int x) {
		return (int) (x * ImageFactory.sx);
	}

	private static int scaleY(int y) {
		return (int) (y * ImageFactory.sy);
	}

	/**
	 * Lets go of this object's data; other objects of the key, and the loaded data, stay.
	 */
	public void removeDone() {
		data = null;
	}
}
