package javax.microedition.lcdui;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Vector;

import javax.microedition.MidpUtil;
import javax.microedition.midlet.Config;

/**
 * SurfaceView that hosts a MIDP Canvas
 */
class CanvasImpl extends SurfaceView implements SurfaceHolder.Callback  {
	// Most recently created CanvasImpl
	private static CanvasImpl current;

	/**
	 * Surface ready?
	 */
	private boolean surfaceReady;

	// Surface holder we currently operate on
	public SurfaceHolder surfaceHolder;

	// Canvas which draws us
	private Canvas canvas;

	public Vector<Command> commands = new Vector<Command>();

	CommandListener commandListener;

	/**
	 * Graphics instance for drawing
	 */
	private Graphics graphics;


	CanvasImpl(Canvas canvas) {
		super(MidpUtil.pApp);

		this.canvas = canvas;
		// A static field holding the most recently constructed instance.
		current = this;
		// add ourselves to holder
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		setFocusable(true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// initialize our graphics
		final int w = getWidth(), h = getHeight();
		// Graphics is sized from the view when the surface is created. surfaceChanged ignores
		// later size changes.
		graphics = new Graphics(w, h);
		Display.setGraphics(graphics);
        // This must be set before painting, because paintToSurface returns early while it is
        // false.
        surfaceReady = true;
        paintToSurface();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
	}

	/**
	 * Repaint a canvas from the UI thread
	 */
	final Handler uiHandler = new CanvasHandler(this);

	volatile boolean uiReady;


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) { 
		if (Config.isDebug)
		    Log.i("onKeyDown", " canvasImpl keyCode=" + keyCode);
		
		// The menu key is not passed to the canvas but is still consumed.
		if (keyCode != KeyEvent.KEYCODE_MENU) {
			final int gameKey = mapKeyCode(keyCode);
		    // Every auto-repeat of a held key is reported as a repeat, the first down as a press.
		    if (e.getRepeatCount() > 0) {
			    canvas.keyRepeated(gameKey);
		    } else {
			    canvas.keyPressed(gameKey);
		    }
		}
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent e) { 
		// Every key, including menu and unmapped keys (code 0), is reported as released.
		final int gameKey = mapKeyCode(keyCode);
	    canvas.keyReleased(gameKey);
		return true;
	}
	
	/**
	 * Maps an Android key code to a MIDP key code, 0 if unmapped.
	 * Soft keys and clear use negative codes.
	 */
	static int mapKeyCode(int keyCode) {
	    switch (keyCode) {
			case KeyEvent.KEYCODE_SOFT_LEFT:
				return -6;
			case KeyEvent.KEYCODE_SOFT_RIGHT:
				return -7;
			case KeyEvent.KEYCODE_0:
				return Canvas.KEY_NUM0;
			case KeyEvent.KEYCODE_1:
				return Canvas.KEY_NUM1;
			case KeyEvent.KEYCODE_2:
				return Canvas.KEY_NUM2;
			case KeyEvent.KEYCODE_3:
				return Canvas.KEY_NUM3;
			case KeyEvent.KEYCODE_4:
				return Canvas.KEY_NUM4;
			case KeyEvent.KEYCODE_5:
				return Canvas.KEY_NUM5;
			case KeyEvent.KEYCODE_6:
				return Canvas.KEY_NUM6;
			case KeyEvent.KEYCODE_7:
				return Canvas.KEY_NUM7;
			case KeyEvent.KEYCODE_8:
				return Canvas.KEY_NUM8;
			case KeyEvent.KEYCODE_9:
				return Canvas.KEY_NUM9;
			case KeyEvent.KEYCODE_STAR:
				return Canvas.KEY_STAR;
			case KeyEvent.KEYCODE_POUND:
				return Canvas.KEY_POUND;
			case KeyEvent.KEYCODE_DPAD_UP:
				return Canvas.UP;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return Canvas.DOWN;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return Canvas.LEFT;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return Canvas.RIGHT;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				return Canvas.FIRE;
			case KeyEvent.KEYCODE_CLEAR:
				return -8;
			case KeyEvent.KEYCODE_A:
				return Canvas.GAME_A;
			case KeyEvent.KEYCODE_B:
				return Canvas.GAME_B;
			case KeyEvent.KEYCODE_C:
				return Canvas.GAME_C;
			case KeyEvent.KEYCODE_D:
				return Canvas.GAME_D;
	    }
	   return 0;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch schedules a toast through Config.
		scheduleToast();
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				canvas.pointerReleased((int) event.getX(), (int) event.getY());
				break;
			case MotionEvent.ACTION_DOWN:
				canvas.pointerPressed((int) event.getX(), (int) event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				canvas.pointerDragged((int) event.getX(), (int) event.getY());
				break;
		}
		// Taking the down event keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * Requests a repaint through the UI handler, painting directly
	 * if a request is already pending and the UI is not ready.
	 */
	public final void requestRepaint() {
		// Create message, if not sent
		if (!uiHandler.hasMessages(CanvasHandler.REFRESH_MSG)) {
			// With no refresh pending, post one. Until the handler has run once, wait 30 ms to
			// give it a chance.
			uiHandler.sendEmptyMessage(CanvasHandler.REFRESH_MSG);	
			if (!uiReady) {				
				try {
					Thread.sleep(30);
				} catch (InterruptedException ex) {
				}
			}
		} else {
			// A refresh is already queued but the handler has never run, so paint on the calling
			// thread.
			if (!uiReady) {
				if (Config.isDebug)
					Log.d("CanvasImpl", "uiHandler can not do repaint msg");
				repaintNow();
			}
		}
	}

	/**
	 * Synchronized so the handler thread and the caller never paint at the same time.
	 */
	final synchronized void repaintNow() {
		paintToSurface();
	}

	void paintGraphics(Graphics graphics) {
		canvas.doPaint(graphics);
	}
	
	/**
	 * Draws the canvas onto the surface, if the surface is ready
	 */
	private final void paintToSurface() {
        if (!surfaceReady)
                return;
        // lockCanvas can return null. Graphics then receives null, and the post and
        // doOnlyOneRefresh are skipped.
        android.graphics.Canvas surfaceCanvas = surfaceHolder.lockCanvas(null);
        graphics.setCanvas(surfaceCanvas);
        try {
        	paintGraphics(graphics);
        } finally {
                if (surfaceCanvas != null) {
                        surfaceHolder.unlockCanvasAndPost(surfaceCanvas);
                        canvas.doOnlyOneRefresh();
                }
        }
	}

	public void setCommandListener(CommandListener l) {
		synchronized (Display.sDisplayLock) {
			commandListener = l;
		}
	}

	public final void emptyHook () { }

	void notifyCommand(Command c) {
		// With no listener set, the command is dropped.
		if (commandListener!=null) {
			commandListener.commandAction(c,canvas);
		}
	}

	/**
	 * Called upon every touch of the screen.
	 */
	private void scheduleToast() {
		Config.scheduleToast();
	}
}
