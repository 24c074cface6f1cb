package javax.microedition.lcdui;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * MIDP drawing over an android.graphics.Canvas, at 1:1 pixels. The translation and the clip are
 * kept here and applied to each drawing call, so the Canvas's own state is left as it was.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;
	public static final int SOLID = 0;
	public static final int DOTTED = 1;

	/**
	 * The image drawn into, for a Graphics of a mutable image.
	 */
	Image image;

	/**
	 * The Canvas drawn on; null draws nothing.
	 */
	android.graphics.Canvas canvas;

	private final int canvasWidth;
	private final int canvasHeight;

	private int translateX;
	private int translateY;

	// clip in canvas coordinates
	private int clipX;
	private int clipY;
	private int clipWidth;
	private int clipHeight;

	private int color;
	private Font font;
	private int strokeStyle;

	private final Paint paint = new Paint();
	private final Paint textPaint = new Paint();
	private final Matrix matrix = new Matrix();
	private final Path path = new Path();
	private final Rect srcRect = new Rect();
	private final RectF rectF = new RectF();

	public Graphics(int width, int height) {
		canvasWidth = width;
		canvasHeight = height;
		reset();
	}

	/**
	 * Back to the default state: no translation, clip on the whole area, black, default font,
	 * solid lines. Undoes a Canvas save made after the previous reset.
	 */
	void reset() {
		translateX = 0;
		translateY = 0;
		clipX = 0;
		clipY = 0;
		clipWidth = canvasWidth;
		clipHeight = canvasHeight;
		setColor(0);
		font = Font.getDefaultFont();
		strokeStyle = SOLID;
		if (canvas != null && canvas.getSaveCount() > 1) {
			canvas.restore();
		}
	}

	void setCanvas(android.graphics.Canvas canvas) {
		this.canvas = canvas;
	}

	int getCanvasWidth() {
		return canvasWidth;
	}

	int getCanvasHeight() {
		return canvasHeight;
	}

	public void translate(int x, int y) {
		translateX += x;
		translateY += y;
	}

	public int getTranslateX() {
		return translateX;
	}

	public int getTranslateY() {
		return translateY;
	}

	public void setColor(int rgb) {
		color = rgb & 0xFFFFFF;
		paint.setColor(0xFF000000 | color);
	}

	public void setColor(int red, int green, int blue) {
		setColor((red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF);
	}

	public int getColor() {
		return color;
	}

	public void setFont(Font font) {
		this.font = font == null ? Font.getDefaultFont() : font;
	}

	public Font getFont() {
		return font;
	}

	public void setStrokeStyle(int style) {
		strokeStyle = style;
	}

	public int getStrokeStyle() {
		return strokeStyle;
	}

	/**
	 * Replaces the clip; the rectangle is in translated coordinates.
	 */
	public void setClip(int x, int y, int width, int height) {
		clipX = x + translateX;
		clipY = y + translateY;
		clipWidth = Math.max(width, 0);
		clipHeight = Math.max(height, 0);
	}

	/**
	 * Intersects the clip with the rectangle.
	 */
	public void clipRect(int x, int y, int width, int height) {
		int left = Math.max(clipX, x + translateX);
		int top = Math.max(clipY, y + translateY);
		int right = Math.min(clipX + clipWidth, x + translateX + width);
		int bottom = Math.min(clipY + clipHeight, y + translateY + height);
		clipX = left;
		clipY = top;
		clipWidth = Math.max(right - left, 0);
		clipHeight = Math.max(bottom - top, 0);
	}

	public int getClipX() {
		return clipX - translateX;
	}

	public int getClipY() {
		return clipY - translateY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	/**
	 * Saves the Canvas and applies clip and translation; false when nothing can be drawn.
	 */
	private boolean begin() {
		if (canvas == null || clipWidth <= 0 || clipHeight <= 0) {
			return false;
		}
		canvas.save();
		canvas.clipRect(clipX, clipY, clipX + clipWidth, clipY + clipHeight);
		canvas.translate(translateX, translateY);
		return true;
	}

	private Paint stroke() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(strokeStyle == DOTTED ? new android.graphics.DashPathEffect(new float[] { 1, 2 }, 0) : null);
		return paint;
	}

	private Paint fill() {
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);
		return paint;
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		if (begin()) {
			canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, stroke());
			canvas.drawPoint(x2 + 0.5f, y2 + 0.5f, paint);
			canvas.restore();
		}
	}

	/**
	 * The outline covers width + 1 by height + 1 pixels, as in MIDP.
	 */
	public void drawRect(int x, int y, int width, int height) {
		if (width >= 0 && height >= 0 && begin()) {
			canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, stroke());
			canvas.restore();
		}
	}

	public void fillRect(int x, int y, int width, int height) {
		if (width > 0 && height > 0 && begin()) {
			canvas.drawRect(x, y, x + width, y + height, fill());
			canvas.restore();
		}
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (width >= 0 && height >= 0 && begin()) {
			rectF.set(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f);
			canvas.drawRoundRect(rectF, arcWidth / 2f, arcHeight / 2f, stroke());
			canvas.restore();
		}
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (width > 0 && height > 0 && begin()) {
			rectF.set(x, y, x + width, y + height);
			canvas.drawRoundRect(rectF, arcWidth / 2f, arcHeight / 2f, fill());
			canvas.restore();
		}
	}

	/**
	 * MIDP angles run counter-clockwise from 3 o'clock, Android's clockwise.
	 */
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		if (width >= 0 && height >= 0 && begin()) {
			rectF.set(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f);
			canvas.drawArc(rectF, -startAngle, -arcAngle, false, stroke());
			canvas.restore();
		}
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		if (width > 0 && height > 0 && begin()) {
			rectF.set(x, y, x + width, y + height);
			canvas.drawArc(rectF, -startAngle, -arcAngle, true, fill());
			canvas.restore();
		}
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		if (begin()) {
			path.reset();
			path.moveTo(x1, y1);
			path.lineTo(x2, y2);
			path.lineTo(x3, y3);
			path.close();
			canvas.drawPath(path, fill());
			canvas.restore();
		}
	}

	/**
	 * Anchor 0 is TOP | LEFT. VCENTER centres the font height on y.
	 */
	public void drawString(String str, int x, int y, int anchor) {
		if (begin()) {
			int left = anchorX(x, anchor, font.stringWidth(str));
			int top;
			if ((anchor & BASELINE) != 0) {
				top = y - font.getBaselinePosition();
			} else {
				top = anchorY(y, anchor, font.getHeight());
			}
			textPaint.set(font.paint);
			textPaint.setColor(0xFF000000 | color);
			canvas.drawText(str, left, top + font.getBaselinePosition(), textPaint);
			canvas.restore();
		}
	}

	public void drawSubstring(String str, int offset, int len, int x, int y, int anchor) {
		drawString(str.substring(offset, offset + len), x, y, anchor);
	}

	public void drawChar(char character, int x, int y, int anchor) {
		drawString(String.valueOf(character), x, y, anchor);
	}

	public void drawChars(char[] data, int offset, int length, int x, int y, int anchor) {
		drawString(new String(data, offset, length), x, y, anchor);
	}

	/**
	 * Anchor 0 is TOP | LEFT.
	 */
	public void drawImage(Image img, int x, int y, int anchor) {
		if (begin()) {
			canvas.drawBitmap(img.mImage, anchorX(x, anchor, img.getWidth()),
					anchorY(y, anchor, img.getHeight()), null);
			canvas.restore();
		}
	}

	/**
	 * Draws the source rectangle transformed by one of the Sprite transforms; the anchor applies
	 * to the transformed size (width and height swap for the 90 and 270 degree ones).
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform,
			int xDest, int yDest, int anchor) {
		if (width <= 0 || height <= 0) {
			return;
		}
		boolean swap = (transform & 4) != 0;
		int destWidth = swap ? height : width;
		int destHeight = swap ? width : height;
		if (begin()) {
			canvas.translate(anchorX(xDest, anchor, destWidth), anchorY(yDest, anchor, destHeight));
			canvas.concat(transformMatrix(transform, width, height));
			srcRect.set(xSrc, ySrc, xSrc + width, ySrc + height);
			rectF.set(0, 0, width, height);
			canvas.drawBitmap(src.mImage, srcRect, rectF, null);
			canvas.restore();
		}
	}

	/**
	 * Maps a width x height region (origin at its top left) onto its place after the transform.
	 */
	private Matrix transformMatrix(int transform, int w, int h) {
		float[] v;
		switch (transform) {
		case 1: // TRANS_MIRROR_ROT180
			v = new float[] { 1, 0, 0, 0, -1, h };
			break;
		case 2: // TRANS_MIRROR
			v = new float[] { -1, 0, w, 0, 1, 0 };
			break;
		case 3: // TRANS_ROT180
			v = new float[] { -1, 0, w, 0, -1, h };
			break;
		case 4: // TRANS_MIRROR_ROT270
			v = new float[] { 0, 1, 0, 1, 0, 0 };
			break;
		case 5: // TRANS_ROT90
			v = new float[] { 0, -1, h, 1, 0, 0 };
			break;
		case 6: // TRANS_ROT270
			v = new float[] { 0, 1, 0, -1, 0, w };
			break;
		case 7: // TRANS_MIRROR_ROT90
			v = new float[] { 0, -1, h, -1, 0, w };
			break;
		default:
			v = new float[] { 1, 0, 0, 0, 1, 0 };
			break;
		}
		matrix.setValues(new float[] { v[0], v[1], v[2], v[3], v[4], v[5], 0, 0, 1 });
		return matrix;
	}

	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width,
			int height, boolean processAlpha) {
		if (width > 0 && height > 0 && begin()) {
			canvas.drawBitmap(rgbData, offset, scanlength, x, y, width, height, processAlpha, null);
			canvas.restore();
		}
	}

	private static int anchorX(int x, int anchor, int width) {
		if ((anchor & HCENTER) != 0) {
			return x - width / 2;
		}
		if ((anchor & RIGHT) != 0) {
			return x - width;
		}
		return x;
	}

	private static int anchorY(int y, int anchor, int height) {
		if ((anchor & VCENTER) != 0) {
			return y - height / 2;
		}
		if ((anchor & BOTTOM) != 0) {
			return y - height;
		}
		return y;
	}
}
