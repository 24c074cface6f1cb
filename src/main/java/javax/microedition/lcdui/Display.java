package javax.microedition.lcdui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import javax.microedition.midlet.MIDlet;

/**
 * Shows displayables through the MIDlet's UI handler: message 1 carries the View of a Canvas,
 * 2 to 5 a Form, Alert, TextBox or List.
 */
public class Display {
	/**
	 * One lock for the LCDUI state.
	 */
	static final Object sDisplayLock = new Object();

	/**
	 * Held while calling out to application listeners.
	 */
	static final Object calloutLock = new Object();

	private static Display display;

	private static Graphics graphics;

	private final MIDlet midlet;

	private Displayable current;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	/**
	 * The Display of the running MIDlet. Touches no Context, so it works in the MIDlet's
	 * constructor.
	 */
	public static Display getDisplay(MIDlet m) {
		if (display == null || display.midlet != m) {
			display = new Display(m);
		}
		return display;
	}

	static Display getMainDisplay() {
		return display;
	}

	static void setGraphics(Graphics g) {
		graphics = g;
	}

	public Displayable getCurrent() {
		return current;
	}

	/**
	 * An Alert goes on to the displayable that was current before it.
	 */
	public void setCurrent(Displayable next) {
		if (next instanceof Alert && next != current) {
			((Alert) next).next = current;
		}
		show(next);
	}

	public void setCurrent(Alert alert, Displayable next) {
		alert.next = next;
		show(alert);
	}

	/**
	 * A Canvas's view is made on the UI thread, so from another thread this goes there first.
	 * The screen shown before is closed first.
	 */
	private void show(final Displayable next) {
		if (next == null) {
			return;
		}
		final Handler handler = midlet.getUiHandler();
		final Displayable previous = current;
		current = next;
		if (previous instanceof Screen && previous != next) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					((Screen) previous).hide();
				}
			});
		}
		if (next instanceof Canvas) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				handler.obtainMessage(1, ((Canvas) next).getScreenView()).sendToTarget();
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						handler.obtainMessage(1, ((Canvas) next).getScreenView()).sendToTarget();
					}
				});
			}
		} else if (next instanceof Form) {
			handler.obtainMessage(2, next).sendToTarget();
		} else if (next instanceof Alert) {
			handler.obtainMessage(3, next).sendToTarget();
		} else if (next instanceof TextBox) {
			handler.obtainMessage(4, next).sendToTarget();
		} else if (next instanceof List) {
			handler.obtainMessage(5, next).sendToTarget();
		}
	}

	/**
	 * Makes d current; the command bar calls it with null when it opens its menu, which leaves
	 * the current displayable showing.
	 */
	void a(Displayable d) {
		if (d != null) {
			setCurrent(d);
		}
	}

	/**
	 * The command bar's Cancel: closes its menu.
	 */
	void closeMenu() {
		midlet.closeContextMenu();
	}

	/**
	 * Reports what an application listener threw.
	 */
	static void reportListenerError(Throwable t) {
		Log.w("Display", "listener", t);
	}
}
