package javax.microedition.lcdui;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

/**
 * An image backed by an Android Bitmap. The factories hand the work to BitmapImage (immutable
 * images) and MutableImage (mutable ones).
 */
public class Image {
	Bitmap mImage;
	int width;
	int height;

	Image() {
	}

	public static Image createImage(int width, int height) {
		return new MutableImage(width, height);
	}

	public static Image createImage(Image source) {
		return new BitmapImage(source);
	}

	public static Image createImage(String name) throws IOException {
		return new BitmapImage(name);
	}

	public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
		return new BitmapImage(imageData, imageOffset, imageLength);
	}

	/**
	 * A copy of the region, transformed by one of the Sprite transforms.
	 */
	public static Image createImage(Image image, int x, int y, int width, int height, int transform) {
		return new BitmapImage(image, x, y, width, height, transform);
	}

	public static Image createImage(InputStream stream) throws IOException {
		return new BitmapImage(stream);
	}

	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		return new BitmapImage(rgb, width, height, processAlpha);
	}

	/**
	 * Wraps a decoded Bitmap as it is.
	 */
	public static Image getImage(Bitmap bitmap) {
		Image image = new Image();
		image.mImage = bitmap;
		image.width = bitmap.getWidth();
		image.height = bitmap.getHeight();
		return image;
	}

	/**
	 * Only a mutable image has a Graphics.
	 */
	public Graphics getGraphics() {
		throw new IllegalStateException("immutable image");
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isMutable() {
		return false;
	}

	/**
	 * ARGB pixels of the region into rgbData, row after row scanlength apart.
	 */
	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		mImage.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}

	static InputStream getResourceAsStream(String name) {
		return MIDlet.getResourceAsStream(name);
	}
}
