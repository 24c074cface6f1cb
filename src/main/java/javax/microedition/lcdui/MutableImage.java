package javax.microedition.lcdui;

import android.graphics.Bitmap;

class MutableImage extends Image {
	Graphics a;

	MutableImage(int width, int height) {
		this.width = width;
		this.height = height;
		a(width, height);
	}

	/**
	 * Every call returns the same Graphics, made on first use.
	 */
	public Graphics getGraphics(){
		if(a==null) {
			a = new ImageGraphics(this);
			a.canvas.save();
		} else {
			a.reset();
			a.canvas.save();
		}
		return a;
	}


	private void a(int width, int height) {
		mImage= Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Override
	public boolean isMutable() {
		return true;
	}
}
