/*
 * Keeps the text in a field and mirrors it into a TextView only after buildUI has made one.
 * buildUI does its work only while view is null, so repeat calls keep the same labelled view and
 * focus listener.
 */
package javax.microedition.lcdui;

import android.widget.TextView;

import javax.microedition.MidpUtil;

/**
 * A label and a text; the text is highlighted while it has the focus.
 */
public class StringItem extends Item {
	private String text;

	private TextView textView;

	public StringItem(String label, String text) {
		super(label);
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		// Before buildUI runs, the text is only stored, and buildUI picks it up when it creates
		// the TextView.
		if (textView != null) {
			textView.setText(text);
		}
	}

	void buildUI() {
		if (view == null) {
			textView = new TextView(MidpUtil.pApp);
			textView.setText(text);
			textView.setFocusable(true);
			view = labelled(textView);
			textView.setOnFocusChangeListener(new StringItemFocusListener(this));
		}
	}
}
