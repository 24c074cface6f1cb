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
	String text;

	/**
	 * The view, once a screen shows it.
	 */
	TickerView view;

	/**
	 * Hands a new text to the view on the UI thread.
	 */
	private TickerHandler handler;

	public Ticker(String str) {
		text = str;
	}

	public String getString() {
		return text;
	}

	public void setString(String str) {
		text = str;
		if (handler != null) {
			handler.sendEmptyMessage(2097153);
		}
	}

	/**
	 * The view, made on first use with the text already set; call on the UI thread.
	 */
	View getView() {
		if (view == null) {
			view = new TickerView(MidpUtil.pApp);
			view.setTickerText(text);
			handler = new TickerHandler(this);
		}
		return view;
	}
}
