/*
 * Shows a list of strings with optional images by forwarding to a ListImpl dialog held in field a.
 * The constructor builds the dialog over an empty row list, links it back to this List, sets its
 * title and appends the given elements one by one. Every Choice call afterwards, along with the
 * Screen hooks for commands, listener, ticker, show and hide, is a single call on that dialog.
 */
package javax.microedition.lcdui;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

/**
 * A list of strings with optional images, shown as a ListImpl dialog.
 */
public class List extends Screen implements Choice {
	public static final Command SELECT_COMMAND = new Command("", Command.SCREEN, 0);

	ListImpl a;

	public List(String title, int listType) {
		// The empty array makes the other constructor's append loop run zero times, so the list
		// starts with no rows.
		this(title, listType, new String[0], null);
	}

	public List(String title, int listType, String[] stringElements, Image[] imageElements) {
		// The dialog is created with an empty row list, so the only rows at this point are the
		// ones the append loop below adds.
		a = new ListImpl(title, listType, new ArrayList<Map<String, Object>>());
		a.setListScreen(this);
		a.setDialogTitle(title);
		for (int i = 0; i < stringElements.length; i++) {
			// A null imageElements gives every row a null image. A non-null imageElements needs at
			// least stringElements.length entries, or indexing throws
			// ArrayIndexOutOfBoundsException.
			a.append(stringElements[i], imageElements != null ? imageElements[i] : null);
		}
	}

	public int size() {
		return a.size();
	}

	public String getString(int elementNum) {
		return a.getString(elementNum);
	}

	public Image getImage(int elementNum) {
		return a.getImage(elementNum);
	}

	public int append(String stringPart, Image imagePart) {
		return a.append(stringPart, imagePart);
	}

	public void insert(int elementNum, String stringPart, Image imagePart) {
		a.insert(elementNum, stringPart, imagePart);
	}

	public void delete(int elementNum) {
		a.delete(elementNum);
	}

	public void deleteAll() {
		a.deleteAll();
	}

	public void set(int elementNum, String stringPart, Image imagePart) {
		a.set(elementNum, stringPart, imagePart);
	}

	public boolean isSelected(int elementNum) {
		return a.isSelected(elementNum);
	}

	public int getSelectedIndex() {
		return a.getSelectedIndex();
	}

	public int getSelectedFlags(boolean[] selectedArray_return) {
		return a.getSelectedFlags(selectedArray_return);
	}

	public void setSelectedIndex(int elementNum, boolean selected) {
		a.setSelectedIndex(elementNum, selected);
	}

	public void setSelectedFlags(boolean[] selectedArray) {
		a.setSelectedFlags(selectedArray);
	}

	public void setFont(int elementNum, Font font) {
		a.setFont(elementNum, font);
	}

	public int getFitPolicy() {
		return a.getFitPolicy();
	}

	public void setFitPolicy(int fitPolicy) {
		a.setFitPolicy(fitPolicy);
	}

	/**
	 * These package-level hooks hand the Screen's commands, command listener and ticker straight
	 * to the dialog; the List keeps no copy of them.
	 */
	void setCommands(Vector<Command> commands) {
		a.setCommands(commands);
	}

	void applyCommandListener(CommandListener l) {
		a.setCommandListener(l);
	}

	void applyTicker(Ticker ticker) {
		a.setTicker(ticker);
	}

	public void show() {
		a.show();
	}

	/**
	 * Hiding the screen dismisses the dialog that show opened.
	 */
	void hide() {
		a.dismiss();
	}
}
