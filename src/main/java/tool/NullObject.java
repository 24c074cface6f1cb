/*
 * Invisible object whose only role is to get background repainted in four 26x26 areas around its
 * centre; paint draws nothing. When moved, it hands the areas at the old centre to
 * logic.addClipObject. While isPaintBg is set, paintLocalBackground redraws the background into
 * each area, and update calls dying.
 */
package tool;

import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

public class NullObject extends ISObject {

	private int x;

	private int y;
	
	private int w;
	
	private int h;
	
	private int[] ws;
	
	private int[] hs;
	
	public NullObject(ParentLogic logic, boolean isPaintBg, int x, int y, int w, int h) {
		this.setLogic(logic);
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.setPaintBg(isPaintBg);
		this.setLive(true);
		resetInitPostion();
	}

	//offsets of the four 26x26 corner areas that get repainted
	public void resetInitPostion() {
		ws = new int[4];
		for (int i = 0; i < ws.length; i++) {
			// Example: w 100 and h 60 give the pairs (ws, hs) as (-59,-36), (34,-36), (-59,14),
			// (34,14). The pairs depend only on w and h, so moving does not recompute them.
			ws[i] = (i % 2 == 0 ? - (w >> 1) - 16 : (w >> 1) - 16) + (i % 2 == 0 ? 1 : 0) * 7;
		}
		hs = new int[4];
		for (int i = 0; i < hs.length; i++) {
			hs[i] = (i < 2 ? - (h >> 1) - 16 : (h >> 1) - 16) + (i < 2 ? 1 : 0) * 10;
		}
	}
	
	public void resetPostion(int xPos, int yPos) {
		for (int i = 0; i < 4; i++) {
			// Uses the old centre, before it is replaced.
			this.getLogic().addClipObject(x + ws[i], y + hs[i], 26, 26);
		}
		x = xPos;
		y = yPos;
	}

	public void update() {
		if (isPaintBg()) {
			this.dying();
		}
	}

	public void paint(Graphics g) {
	
	}
	
	public void paintLocalBackground(Graphics g) {
		if (isPaintBg()) {
			for (int i = 0; i < 4; i++) {
				ImageFactory.setClip(g, x + ws[i], y + hs[i], 26, 26);
				this.getLogic().paintBg(g);
			}
		}
	}

}
