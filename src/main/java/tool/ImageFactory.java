/*
 * Loads images with optional bitmap scaling and draws them with coordinates scaled to the screen.
 * Loaders multiply bitmap size by sx2/sy2 unless told not to, or unless the path is in
 * notScaleImagePaths. Draw helpers multiply positions and source rectangles by sx/sy. getWidth and
 * getHeight report sizes multiplied by ssx/ssy. All six factors are public statics that start at
 * 1, and none of this class's methods change them.
 */
package tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import cn.com.galdetor.main.Main;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageFactory {
	/**
	 * Read only by getWidth and getHeight.
	 */
	public static float ssx = 1;
	public static float ssy = 1;
	/**
	 * Applied to bitmap pixels at load time.
	 */
	public static float sx2 = 1;
	public static float sy2 = 1;

	static float ss = 1.508f;

	/* 默认全部产生适配中的图片 */
	/* 记录不需要适配的图片路径名称字符串数组 */
	static String[] notScaleImagePaths = { "/bgImage/main_menu_background_1.png",
			"/bgImage/main_menu_background_0.png",
			"/bgImage/hero_of_choice_background.png",
			"/bgImage/public_top.png", "/bgImage/zj_public_bottom.png",
			"/bgImage/title_help.png",
			"/bgImage/title_challenge_the_temple.png",
			"/bgImage/title_dragon_upgrade.png",
			"/bgImage/title_habitat_upgrade.png",
			"/bgImage/title_hero_of_choice.png", "/bgImage/title_rank.png",
			"/bgImage/title_receive_dragon.png",
			"/bgImage/title_select_mode.png",
			"/bgImage/zj_help_and_rank_background.png", };

	/**
	 * Applied to drawing coordinates and clip rectangles. Unlike sx2/sy2, they never resize
	 * pixels.
	 */
	public static float sx = 1;
	public static float sy = 1;

	/**
	 * Linear scan with exact matching. A null path throws NullPointerException from equals.
	 */
	public static boolean isScaleImage(String imagepath) {
		for (int i = 0; i < notScaleImagePaths.length; i++) {
			if (imagepath.equals(notScaleImagePaths[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * In the unscaled branch, an IOException is printed and null is returned.
	 */
	public static Image createImage(InputStream inputStream, boolean isScale) {
		if (isScale)
			return createImage(inputStream);
		else {
			Image img = null;
			try {
				return Image.createImage(inputStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return img;
		}
	}

	public static Image createImage2(InputStream inputStream, boolean isScale) {
		if (isScale)
			return createImage2(inputStream);
		else {
			Image img = null;
			try {
				return Image.createImage(inputStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return img;
		}
	}

	/**
	 * When both factors are 1, the image is loaded directly and any exception falls through to the
	 * bitmap path. Otherwise the bitmap is resized with filtering: at sx2=1.5, sy2=1.5, a 100×80
	 * image becomes 150×120.
	 */
	public static Image createImage(InputStream inputStream) {
		if (sx2 == 1 && sy2 == 1) {
			try {
				return Image.createImage(inputStream);
			} catch (Exception e) {
			}
		}
		Bitmap bitMap = BitmapFactory.decodeStream(inputStream);
		Matrix matrix = new Matrix();
		matrix.postScale(sx2, sy2);
		bitMap = Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(),
				bitMap.getHeight(), matrix, true);
		return Image.getImage(bitMap);
	}

	public static Image createImage2(InputStream inputStream) {
		Bitmap bitMap = BitmapFactory.decodeStream(inputStream);
		Matrix matrix = new Matrix();
		// At a main width of 1280 the bitmap is kept at its own size whatever sx2/sy2 hold.
		if (Main.MAIN_WIDTH == 1280) {
			matrix.postScale(1, 1);
		} else {
			matrix.postScale(sx2, sy2);
		}
		bitMap = Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(),
				bitMap.getHeight(), matrix, true);
		return Image.getImage(bitMap);
	}

	public static Image createImage(byte[] data, int offset, int length,
			boolean isScale) {
		if (isScale)
			return createImage(data, offset, length);
		else {
			return Image.createImage(data, offset, length);
		}
	}

	/**
	 * Decodes only data[offset, offset+length) before scaling by sx2/sy2.
	 */
	public static Image createImage(byte[] data, int offset, int length) {
		Bitmap bitMap = BitmapFactory.decodeByteArray(data, offset, length);
		Matrix matrix = new Matrix();
		matrix.postScale(sx2, sy2);
		bitMap = Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(),
				bitMap.getHeight(), matrix, true);
		return Image.getImage(bitMap);
	}

	public static void drawImage(Graphics g, Image img, int x, int y,
			int anchor) {
		drawImage(g, img, x, y, anchor, true);
	}

	public static Image createImage(String path) {
		return createImage(path, true);
	}

	/**
	 * Returns null when the resource is missing or reports nothing available. With isScale false,
	 * the matrix scale stays 1 and the bitmap keeps its size. An IOException is printed and
	 * whatever img holds is returned.
	 */
	public static Image createImage(String path, boolean isScale) {
		Image img = null;
		float scalex = 1;
		float scaley = 1;
		if (isScale) {
			scalex = sx2;
			scaley = sy2;
		}
		InputStream inputStream = Main.getResourceAsStream(path);
		if (inputStream != null) {
			try {
				if (inputStream.available() > 0) {
					Bitmap bitMap = BitmapFactory.decodeStream(inputStream);
					Matrix matrix = new Matrix();
					matrix.postScale(scalex, scaley);
					bitMap = Bitmap.createBitmap(bitMap, 0, 0,
							bitMap.getWidth(), bitMap.getHeight(), matrix, true);
					img = Image.getImage(bitMap);
				}
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return img;
	}

	// the scale flag is ignored; positions are always scaled
	public static void drawImage(Graphics g, Image img, int x, int y,
			int anchor, boolean isScale) {
		// Coordinates are cast after scaling, which truncates: x=101 with sx=0.5 draws at 50.
		g.drawImage(img, (int) (x * sx), (int) (y * sy),
				anchor);
	}

	public static void setClip(Graphics g, int x, int y, int width, int height) {
		g.setClip((int) (x * sx), (int) (y * sy),
				(int) (width * sx), (int) (height * sy));
	}

	public static void drawRegion(Graphics g, Image image, int xSrc, int ySrc,
			int wSrc, int hSrc, int transform, int xDest, int yDest, int anchor) {
		drawRegion(g, image, xSrc, ySrc, wSrc, hSrc, transform, xDest, yDest,
				anchor, true);
	}

	/**
	 * Scales only the source rectangle, so xDest and yDest must already be screen coordinates.
	 */
	public static void drawRegion1(Graphics g, Image image, int xSrc, int ySrc,
			int wSrc, int hSrc, int transform, int xDest, int yDest, int anchor) {
		g.drawRegion(image, (int) (xSrc * sx),
				(int) (ySrc * sy), (int) (wSrc * sx),
				(int) (hSrc * sy), transform,
				xDest, yDest, anchor);
	}

	// the scale flag is ignored; source and destination are always scaled
	public static void drawRegion(Graphics g, Image image, int xSrc, int ySrc,
			int wSrc, int hSrc, int transform, int xDest, int yDest,
			int anchor, boolean isScale) {
		// Scales both the source region and the destination point by the same sx/sy.
		g.drawRegion(image, (int) (xSrc * sx),
				(int) (ySrc * sy), (int) (wSrc * sx),
				(int) (hSrc * sy), transform,
				(int) (xDest * ImageFactory.sx),
				(int) (yDest * ImageFactory.sy), anchor);
	}

	/**
	 * Scales only the anchor position. Text size is not scaled.
	 */
	public static void drawString(Graphics g, String string, int x, int y,
			int anchor) {
		g.drawString(string, (int) (x * sx), (int) (y * sy),
				anchor);
	}


	public static int getWidth(Image image) {
		return getWidth(image, true);
	}

	/**
	 * The flag is not read. The result is always the image width times ssx, truncated, so a
	 * 200-pixel width with ssx 0.5 gives 100.
	 */
	public static int getWidth(Image image, boolean isScale) {
			return (int) (image.getWidth() * ssx);

	}

	public static int getHeight(Image image) {
		return getHeight(image, true);
	}

	/**
	 * Ignores isScale as getWidth does, returning the height times ssy, truncated.
	 */
	public static int getHeight(Image image, boolean isScale) {

			return (int) (image.getHeight() * ssy);

	}
}
