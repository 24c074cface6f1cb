package javax.microedition.lcdui;

import android.widget.LinearLayout;

/**
 * A high-level screen, shown as a dialog over the MIDlet's content.
 */
public abstract class Screen extends Displayable {

	/**
	 * Fills what a column leaves over, above a command bar of its natural height.
	 */
	static final LinearLayout.LayoutParams LP_AUTO_FILL = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);

	/**
	 * Shows this screen's dialog; the MIDlet calls it on the UI thread after Display.setCurrent.
	 */
	public abstract void show();

	/**
	 * Closes the dialog when another displayable is made current.
	 */
	abstract void hide();
}
