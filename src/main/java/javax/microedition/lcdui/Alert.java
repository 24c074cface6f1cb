package javax.microedition.lcdui;

import java.util.Vector;

/**
 * A message shown for a while, or until dismissed, before the next displayable; an
 * AlertDialogImpl shows it.
 */
public class Alert extends Screen {
	public static final int FOREVER = -2;

	AlertDialogImpl a;

	/**
	 * What Display makes current after the alert.
	 */
	Displayable next;

	public Alert(String title) {
		this(title, null, null, null);
	}

	public Alert(String title, String alertText, Image alertImage, AlertType alertType) {
		a = new AlertDialogImpl(title, alertText, alertImage, alertType, this);
	}

	/**
	 * A time in ms, or FOREVER: the alert then waits for its OK button.
	 */
	public void setTimeout(int time) {
		a.setTimeout(time);
	}

	public void setString(String str) {
		a.setMessageText(str);
	}

	public void setImage(Image img) {
		a.setImage(img);
	}

	public void setIndicator(Gauge indicator) {
		a.setGauge(indicator);
	}

	public Gauge getIndicator() {
		return a.getGauge();
	}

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
		a.setNextDisplayable(next);
		a.show();
	}

	void hide() {
		a.dismiss();
	}
}
