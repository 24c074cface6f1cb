package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A font over an Android Paint. The size is a text size in pixels (SIZE_SMALL and SIZE_LARGE
 * included, as the game passes 8, 12, 16, 24 and 32); SIZE_MEDIUM is 12. Needs no Context, so
 * static initialisers can make fonts.
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int FACE_MONOSPACE = 32;
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_UNDERLINED = 4;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	private static final int MEDIUM_PIXELS = 12;

	private static Font defaultFont;

	/**
	 * Text attributes only; Graphics copies them and adds its colour.
	 */
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int face, int style, int size) {
		Typeface family = face == FACE_MONOSPACE ? Typeface.MONOSPACE
				: face == FACE_PROPORTIONAL ? Typeface.SANS_SERIF : Typeface.DEFAULT;
		paint.setTypeface(Typeface.create(family, style & (STYLE_BOLD | STYLE_ITALIC)));
		paint.setUnderlineText((style & STYLE_UNDERLINED) != 0);
		paint.setTextSize(size == SIZE_MEDIUM ? MEDIUM_PIXELS : size);
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(face, style, size);
	}

	public static Font getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = new Font(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
		}
		return defaultFont;
	}

	public int getHeight() {
		Paint.FontMetricsInt m = paint.getFontMetricsInt();
		return m.descent - m.ascent;
	}

	/**
	 * Distance from the top of the text to its baseline.
	 */
	public int getBaselinePosition() {
		return -paint.getFontMetricsInt().ascent;
	}

	public int stringWidth(String str) {
		return (int) Math.ceil(paint.measureText(str));
	}
}
