package javax.microedition.lcdui;

/**
 * A high-level screen, shown as a dialog over the MIDlet's content.
 */
public abstract class Screen extends Displayable {

	/**
	 * Shows this screen's dialog; the MIDlet calls it on the UI thread after Display.setCurrent.
	 */
	public void show() {
	}
}
