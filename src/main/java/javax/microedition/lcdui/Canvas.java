package javax.microedition.lcdui;

import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.Vector;

import javax.microedition.MidpUtil;

/**
 * A MIDP Canvas. Its view, a CanvasImpl, is made on the UI thread when the canvas is first shown;
 * the constructor runs inside the MIDlet's constructor and so makes no View and uses no Context.
 */
public abstract class Canvas extends Displayable {
	public static final int UP = 1;
	public static final int DOWN = 6;
	public static final int LEFT = 2;
	public static final int RIGHT = 5;
	public static final int FIRE = 8;
	public static final int GAME_A = 9;
	public static final int GAME_B = 10;
	public static final int GAME_C = 11;
	public static final int GAME_D = 12;
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	/**
	 * Longest wait in serviceRepaints, in ms: without a surface the paint never comes.
	 */
	private static final long PAINT_WAIT = 100;

	/**
	 * The view, once shown.
	 */
	CanvasImpl a;

	private boolean fullScreen;

	private final Object paintLock = new Object();
	private volatile boolean paintPending;

	/**
	 * Off-screen frame kept between paints, so a paint that redraws only part of the screen
	 * keeps the rest.
	 */
	private Image buffer;

	/**
	 * The view with the keypad and command bar around it, once made.
	 */
	private View screen;

	private CommandBar bar;

	protected Canvas() {
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	public void setFullScreenMode(boolean mode) {
		fullScreen = mode;
	}

	/**
	 * The view's width once laid out, the initScreenSize width before.
	 */
	public int getWidth() {
		return a != null && a.getWidth() > 0 ? a.getWidth() : MidpUtil.getFullScreenWidth();
	}

	public int getHeight() {
		return a != null && a.getHeight() > 0 ? a.getHeight() : MidpUtil.getFullScreenHeight();
	}

	/**
	 * The view, made on first use; call on the UI thread. A full-screen canvas hides the status
	 * bar.
	 */
	CanvasImpl getView() {
		if (a == null) {
			a = new CanvasImpl(this);
			a.setCommandListener(commandListener);
		}
		if (fullScreen) {
			MidpUtil.pApp.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		return a;
	}

	public final void repaint() {
		repaint(0, 0, getWidth(), getHeight());
	}

	/**
	 * The whole canvas is painted; the region only says that a paint is wanted.
	 */
	public final void repaint(int x, int y, int width, int height) {
		CanvasImpl view = a;
		if (view != null) {
			synchronized (paintLock) {
				paintPending = true;
			}
			view.requestRepaint();
		}
	}

	/**
	 * Waits, at most PAINT_WAIT ms, for the requested paint to reach the screen. On the UI thread
	 * it paints at once.
	 */
	public final void serviceRepaints() {
		CanvasImpl view = a;
		if (view == null) {
			return;
		}
		if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
			if (paintPending) {
				view.repaintNow();
			}
			return;
		}
		long end = System.currentTimeMillis() + PAINT_WAIT;
		synchronized (paintLock) {
			long left;
			while (paintPending && (left = end - System.currentTimeMillis()) > 0) {
				try {
					paintLock.wait(left);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * Called by the view once a frame is posted: every repaint asked for before it is served.
	 */
	void doOnlyOneRefresh() {
		synchronized (paintLock) {
			paintPending = false;
			paintLock.notifyAll();
		}
	}

	/**
	 * Paints into the off-screen frame with a fresh Graphics state, then copies the frame onto
	 * g's Canvas (if any). Runs on the UI thread.
	 */
	void doPaint(Graphics g) {
		int w = g.getCanvasWidth();
		int h = g.getCanvasHeight();
		if (w <= 0 || h <= 0) {
			return;
		}
		if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
			buffer = Image.createImage(w, h);
		}
		try {
			paint(buffer.getGraphics());
		} catch (RuntimeException e) {
			Log.e("Canvas", "paint", e);
		}
		if (g.canvas != null) {
			g.canvas.drawBitmap(buffer.mImage, 0, 0, null);
		}
	}

	/**
	 * What Display shows: the view, in a column with the on-screen keypad when the canvas is
	 * not full-screen on a device with no navigation keys, and with the command bar when it has
	 * commands. Call on the UI thread.
	 */
	View getScreenView() {
		CanvasImpl view = getView();
		boolean keypad = !fullScreen
				&& MidpUtil.res.getConfiguration().navigation == Configuration.NAVIGATION_NONAV;
		if (screen == null && (keypad || !commands.isEmpty())) {
			LinearLayout column = new LinearLayout(MidpUtil.pApp);
			column.setOrientation(LinearLayout.VERTICAL);
			column.addView(view, Screen.LP_AUTO_FILL);
			if (keypad) {
				column.addView(KeyPad.create(this, true).getView());
			}
			bar = new CommandBar();
			bar.build();
			column.addView(bar.getView());
			bar.setCommands(commands);
			screen = column;
		}
		return screen != null ? screen : view;
	}

	void setCommands(Vector<Command> commands) {
		if (bar != null) {
			bar.setCommands(commands);
		}
	}

	void applyCommandListener(CommandListener l) {
		if (a != null) {
			a.setCommandListener(l);
		}
	}
}
