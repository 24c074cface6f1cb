package javax.microedition.lcdui;

import android.view.View;

import javax.microedition.MidpUtil;

/**
 * A line of text scrolling across the top of a screen.
 */
public class Ticker {
	/**
	 * The text.
	 */
	String b;

	/**
	 * The view, once a screen shows it.
	 */
	TickerView a;

	/**
	 * Hands a new text to the view on the UI thread.
	 */
	private TickerHandler handler;

	public Ticker(String str) {
		b = str;
	}

	public String getString() {
		return b;
	}

	public void setString(String str) {
		b = str;
		if (handler != null) {
			handler.sendEmptyMessage(2097153);
		}
	}

	/**
	 * The view, made on first use with the text already set; call on the UI thread.
	 */
	View getView() {
		if (a == null) {
			a = new TickerView(MidpUtil.pApp);
			a.setTickerText(b);
			handler = new TickerHandler(this);
		}
		return a;
	}
}
