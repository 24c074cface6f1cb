/*
 * An image backed by a new ARGB_8888 bitmap of the given size. It hands out one shared Graphics:
 * the first call creates it, and each later call resets it before saving the canvas state.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;

class MutableImage extends Image {
	Graphics graphics;

	MutableImage(int width, int height) {
		this.width = width;
		this.height = height;
		createBitmap(width, height);
	}

	/**
	 * Every call returns the same Graphics, made on first use.
	 */
	public Graphics getGraphics(){
		if(graphics==null) {
			graphics = new ImageGraphics(this);
			graphics.canvas.save();
		} else {
			graphics.reset();
			graphics.canvas.save();
		}
		return graphics;
	}


	private void createBitmap(int width, int height) {
		mImage= Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Override
	public boolean isMutable() {
		return true;
	}
}
