/*
 * A text-entry Screen whose state lives entirely in a TextBoxDialog, built from the title, initial
 * text, maximum size and constraints. Every query and edit is one call on the dialog, and the
 * Screen hooks pass commands, listener and ticker to it. show and hide open and dismiss that same
 * dialog.
 */
package javax.microedition.lcdui;

import java.util.Vector;

/**
 * A screen for entering text, shown as a TextBoxDialog.
 */
public class TextBox extends Screen {
	TextBoxDialog b;

	public TextBox(String title, String text, int maxSize, int constraints) {
		b = new TextBoxDialog(title, text, maxSize, constraints);
	}

	public String getString() {
		return b.getText();
	}

	public void setString(String text) {
		b.setText(text);
	}

	public int getChars(char[] data) {
		return b.getChars(data);
	}

	public void insert(String src, int position) {
		b.insertText(src, position);
	}

	public void insert(char[] data, int offset, int length, int position) {
		b.insertChars(data, offset, length, position);
	}

	public int getMaxSize() {
		return b.getMaxSize();
	}

	public int setMaxSize(int maxSize) {
		return b.setMaxSize(maxSize);
	}

	/**
	 * Returns the current length of the text, not the maximum size, which getMaxSize reports.
	 */
	public int size() {
		return b.getLength();
	}

	public int getCaretPosition() {
		return b.getCaretPosition();
	}

	public void setConstraints(int constraints) {
		b.setConstraints(constraints);
	}

	public int getConstraints() {
		return b.getConstraints();
	}

	public void setInitialInputMode(String characterSubset) {
		b.setInitialInputMode(characterSubset);
	}

	void setCommands(Vector<Command> commands) {
		b.setCommands(commands);
	}

	void applyCommandListener(CommandListener l) {
		b.setCommandListener(l);
	}

	void applyTicker(Ticker ticker) {
		b.setTicker(ticker);
	}

	public void show() {
		b.show();
	}

	/**
	 * Hiding dismisses the dialog instance that show displayed, so a later show reuses it with its
	 * text intact.
	 */
	void hide() {
		b.dismiss();
	}
}
