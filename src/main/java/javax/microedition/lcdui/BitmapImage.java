/*
 * Builds Image objects on Android Bitmaps from another image, a transformed region, encoded bytes,
 * a resource, a stream or an ARGB pixel array. Each constructor fills mImage and the width and
 * height fields, mostly through one private helper. Byte, resource and stream input all end in
 * loadBytes, which decodes with BitmapFactory and takes the size from the decoded bitmap.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

/**
 * Internal Android-specific Image class backed by a Bitmap.
 */
class BitmapImage extends Image {

	private BitmapImage () {
	}

	BitmapImage(Image image) {
		width = image.getWidth();
		height = image.getHeight();
	    initFromImage(width, height,image);
	}

	BitmapImage(Image image, int x, int y, int width, int height, int transform){
		// transforms 4..7 rotate by 90 or 270 degrees and swap the dimensions
		if ((transform & 4) != 0) {
			this.width = height;
			this.height = width;
		} else {
			this.width = width;
			this.height = height;
		}
		// The unswapped width and height select the source region; the matrix then yields the
		// rotated bitmap.
		initTransformed( image, x, y, width, height, transform );
	}

	BitmapImage(byte[] imageData, int imageOffset, int imageLength) {
	    loadBytes(imageData, imageOffset, imageLength);
	}

	BitmapImage(int[] rgb, int width, int height, boolean processAlpha) {
	    initFromPixels(rgb, width, height, processAlpha);
	}

	BitmapImage(String resName) throws IOException {
	    // A missing resource, or data that does not decode, is thrown as an IOException.
	    try {
	        InputStream inp = getResourceAsStream(resName);
	        readStream(inp);
	    } catch (RuntimeException e) {
	        throw new IOException(e);
	    }
	}

	BitmapImage(InputStream is) throws IOException {
		readStream(is);
	}

	private void readStream(InputStream is) throws IOException {
		if (is==null)
			throw new IOException();

	    // One byte beyond available() lets a stream of exactly that size finish without growing:
	    // with 100 available, 100 bytes fill 101 slots and the next read returns -1.
	    byte[] buffer = new byte[is.available() + 1];
	    int offset = 0;
	    int rd;

	    while ((rd = is.read(buffer, offset, buffer.length - offset)) != -1) {
	        offset += rd;
	        // A full buffer grows by 4096 bytes, e.g. 101 to 4197, keeping the bytes read so far.
	        if (offset == buffer.length) {
	            byte[] oldBuf = buffer;
	            buffer = new byte[oldBuf.length + 4096];
	            System.arraycopy(oldBuf, 0, buffer, 0, offset);
	        }
	    }

	    loadBytes(buffer,0,offset);
	    is.close();
	}
	
	private void initFromImage (int width, int height, Image image) {
		mImage = Bitmap.createBitmap(image.mImage,0,0,width,height);
	}
	
	private void initTransformed(Image image, int x, int y, int width, int height, int transform){
		mImage = Bitmap.createBitmap(image.mImage, x, y, width, height,	getTransformMatrix(transform), true);
	}

	/**
	 * Mirrored cases scale x by -1 first and rotate after; transform 0 and values outside 1..7
	 * give the identity matrix.
	 */
	public Matrix getTransformMatrix(int transform) {
		Matrix m = new Matrix();

		switch (transform) {
			case 1 : // TRANS_MIRROR_ROT180
				m.setScale(-1, 1);
				m.postRotate(180);
				break;
			case 2 : // TRANS_MIRROR
				m.setScale(-1, 1);
				break;
			case 3 : // TRANS_ROT180
				m.setRotate(180);
				break;
			case 4 : // TRANS_MIRROR_ROT270
				m.setScale(-1, 1);
				m.postRotate(270);
				break;
			case 5 : // TRANS_ROT90
				m.setRotate(90);
				break;
			case 6 : // TRANS_ROT270
				m.setRotate(270);
				break;
			case 7 : // TRANS_MIRROR_ROT90
				m.setScale(-1, 1);
				m.postRotate(90);
				break;
			default :
				break;
		}

		return m;
	}
	

	private void loadBytes(byte[] imageData, int imageOffset, int imageLength) {
		mImage = BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength);
		// BitmapFactory returns null for data it cannot decode, so these calls then throw
		// NullPointerException, which the resource constructor rethrows as IOException.
		width = mImage.getWidth();
		height = mImage.getHeight();
	}

	private void initFromPixels(int[] rgb, int width, int height, boolean processAlpha) {
		this.width = width;
		this.height = height;

		// ARGB_8888 keeps each pixel's alpha; RGB_565 stores none, so every pixel comes out
		// opaque.
		if (processAlpha) {
			mImage = Bitmap.createBitmap(rgb, width, height,
					Bitmap.Config.ARGB_8888);
		} else {
			mImage = Bitmap.createBitmap(rgb, width, height,
					Bitmap.Config.RGB_565);
		}

	}


}
