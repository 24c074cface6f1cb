package cn.com.galdetor.libg;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

/**
 * Drawing helpers for libg images.
 */
public class L9Util {

	/**
	 * Draws a number from a strip of digit glyphs of equal width, 0 first.
	 *
	 * @param num     the digits to draw
	 * @param img     the strip
	 * @param x       position of the whole number in layout units, placed by anchor
	 * @param y       see x
	 * @param space   gap between glyphs in layout units
	 * @param anchor  Graphics anchor of the whole number
	 * @param count   number of glyphs in the strip
	 */
	public static void drawStringNum(Graphics g, String num, MyImg img, int x, int y, int space, int anchor, int count) {
		// getImg loads the strip again after a release. It is loaded scaled to the screen; ssx/ssy
		// turn its size back into layout units, as ImageFactory.getWidth does.
		img.getImg();
		int w = (int) (img.getWidth() * ImageFactory.ssx) / count;
		int h = (int) (img.getHeight() * ImageFactory.ssy);
		int width = num.length() * (w + space) - space;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= width / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= width;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= h / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= h;
		}
		for (int i = 0; i < num.length(); i++) {
			int digit = num.charAt(i) - '0';
			if (digit >= 0 && digit < count) {
				img.drawRegion(g, digit * w, 0, w, h, 0, x + i * (w + space), y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
