package tool;

import javax.microedition.lcdui.Graphics;

/**
 * A region (layout units) whose background ParentLogic repaints. Like ISObject's paint count, it
 * is repainted twice, then it is no longer live and is dropped.
 */
public class SaveClipObject {
	private int x;
	private int y;
	private int w;
	private int h;
	private int clipCount;

	public SaveClipObject(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	/**
	 * Clips g to the region, for the background painted next.
	 */
	public void clip(Graphics g) {
		ImageFactory.setClip(g, x, y, w, h);
		clipCount++;
	}

	public boolean isLive() {
		return clipCount < 2;
	}
}
