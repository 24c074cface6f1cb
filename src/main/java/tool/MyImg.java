/*
 * Holds an Image built by ImageFactory and maps coordinates from a 640x526 layout to the real
 * screen. When isScale is on, draw positions and source regions are multiplied by
 * Main.MAIN_WIDTH/640 and Main.MAIN_HEIGHT/526. Reported sizes are multiplied by fixed factors.
 * With isScale off, every call passes values through unchanged. Each constructor without a flag
 * defaults to scaling.
 */
package tool;

import cn.com.galdetor.main.Main;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MyImg {
	/**
	 * Screen-to-layout ratios, computed once when the class loads.
	 */
	private static float drawScaleX = (float)Main.MAIN_WIDTH / 640;
	private static float drawScaleY = (float)Main.MAIN_HEIGHT / 526;
	/**
	 * Fixed factors for getWidth and getHeight, independent of the draw ratios.
	 */
	private static float sizeScaleX = 0.5f;
	private static float sizeScaleY = 0.73055553f;
	
	private boolean _isScale = true;
	
	private Image _img = null;
	
	public MyImg(InputStream inputStream, boolean isScale) {
		_img = ImageFactory.createImage(inputStream, isScale);
		_isScale = isScale;
	}
	
	public MyImg(String str, boolean isScale) {
		_img = ImageFactory.createImage(str, isScale);
		_isScale = isScale;
	}
	
	public MyImg(byte[] imageData, int imageOffset, int imageLength, boolean isScale) {
		_img = ImageFactory.createImage(imageData, imageOffset, imageLength, isScale);
		_isScale = isScale;
	}
	
	public MyImg(InputStream inputStream) {
		this(inputStream, true);
	}
	
	public MyImg(byte[] imageData, int imageOffset, int imageLength) {
		this(imageData, imageOffset, imageLength, true);
	}
	
	public MyImg(String str) {
		this(str, true);
	}
	
	/**
	 * Example: a 200-wide image reports 100 when scaled.
	 */
	public int getWidth() {
		if (_isScale) {
			return (int)(_img.getWidth() * sizeScaleX);
		}
		return _img.getWidth();
	}
	
	/**
	 * Example: a 100-high image reports 73 when scaled, since 73.05 truncates to 73.
	 */
	public int getHeight() {
		if (_isScale) {
			return (int)(_img.getHeight() * sizeScaleY);
		}
		return _img.getHeight();
	}
	
	public Image getImage() {
		return _img;
	}
	
	public void drawImage(Graphics g, int x, int y , int anchor) {
		if (_isScale) {
			// Each coordinate is truncated to int after scaling.
			g.drawImage(_img, (int)(x * drawScaleX), (int)(y * drawScaleY), anchor);
		} else {
			g.drawImage(_img, x, y, anchor);
		}
	}
	
	public void drawRegion(Graphics g, int source_x, int source_y, int width, int height, int transform, int x_dest, int y_dest, int anchor) {
		if (_isScale) {
			// The source rectangle is given in layout units as well, so it is scaled like the
			// destination.
			g.drawRegion(_img, 
					(int)(source_x * drawScaleX), 
					(int)(source_y * drawScaleY), 
					(int)(width * drawScaleX), 
					(int)(height * drawScaleY), 
					transform, 
					(int)(x_dest * drawScaleX), 
					(int)(y_dest * drawScaleY), 
					anchor);
		} else {
			g.drawRegion(_img, source_x, source_y, width, height, transform, x_dest, y_dest, anchor);
		}
	}
	
}
