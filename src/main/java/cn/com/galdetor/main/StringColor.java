package cn.com.galdetor.main;

import javax.microedition.lcdui.Font;

/**
 * A run of text with the colour (0xRRGGBB) and font it is drawn in.
 */
public class StringColor {
	private String string;
	private int color;
	private Font font;

	public StringColor(String string, int color, Font font) {
		this.string = string;
		this.color = color;
		this.font = font;
	}

	public String getString() {
		return string;
	}

	public int getColor() {
		return color;
	}

	public Font getFont() {
		return font;
	}
}
