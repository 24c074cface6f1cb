/*
 * Canvas that runs the game loop and keeps a stack of BaseView screens, with the top view last.
 * run() repeats input polling, update, repaint and serviceRepaints, then sleeps for the rest of
 * the frame period from Main.getFPS(). addView and dropView can set skip while they change the
 * stack, which pauses that work. Input reaches views from the top down in doInput. update and
 * paint handle only the top view when it disables its parent or is alone; otherwise they handle
 * the range that starts at mulit_start, which mulitiupdate computes. keyPressed stores a
 * normalised code in saveKeyCode, and keyReleased or keyCode() moves it into keyCode for the next
 * doInput.
 */
package cn.com.galdetor.main;

import android.view.KeyEvent;

import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.view.root.BaseView;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements Runnable {

	private Stack views = new Stack();

	private boolean loop;

	private Image buffer;

	private int keyCode;

	private Main main;
	//横屏宽高
	public static int SCREEN_WIDTH = 1280, SCREEN_HEIGHT = 720;
	public static int BOARD_X = -35, BOARD_Y = 229;
	/**
	 * Index of the lowest view drawn in layered mode. A value of -1 means it has not been computed
	 * since the last drop, and layered painting waits for it.
	 */
	private int mulit_start;

	public static int GAME_VIEW_ID = -1;

	/**
	 * Volatile because addView and dropView may set it from another thread while run() reads it.
	 */
	private volatile boolean skip = false;// 是否跳过消息循环

	public static Vector loadInformation = new Vector();
	
	private long start_time;
	
	private long cost;
	
	private static MainCanvas instace;

	public static MainCanvas getCanvas() {
		return instace;
	}

	public MainCanvas(Main main) {
		this.main = main;
		instace = this;
		this.loop = true;
		setFullScreenMode(true);
		SCREEN_WIDTH = getWidth();
		SCREEN_HEIGHT = getHeight();
		// Moves the board relative to the right edge: with a width of 1280, -35 becomes 1245.
		// Every constructor call adds the width again.
		BOARD_X+=SCREEN_WIDTH;
		this.mulit_start = -1;
	}

	public void setMain(Main main) {
		this.main = main;
	}

	public BaseView getViewNow() {
		if (views.size() > 0) {
			return (BaseView) views.lastElement();
		} else {
			return null;
		}
	}

	public Stack getViews() {
		return views;
	}

	public boolean isEmpty() {
		return views == null || views.size() == 0;
	}

	/**
	 * Searches from the bottom of the stack, so with duplicate ids the lowest matching view is
	 * returned.
	 */
	public BaseView getViewById(int id) {
		if (views.size() > 0) {
			Enumeration els = views.elements();
			while (els.hasMoreElements()) {
				BaseView bv = (BaseView) els.nextElement();
				if (bv.getId() == id) {
					return bv;
				}
			}
		}
		return null;
	}

	public void setSkip(boolean skip) {
		this.skip = skip;
	}

	public BaseView addView(BaseView view) {
		addView(view, true);
		return view;
	}

	/**
	 * The previous top view becomes the new view's parent, and OnLoaded runs while the stack is
	 * locked. When clear is true, the game loop is suspended for the duration.
	 */
	public void addView(BaseView view, boolean clear) {
		if (clear) {
			this.skip = true;
		}
		synchronized (views) {
			if (view != null) {
				if (views.size() > 0) {
					view.setParent((BaseView) views.lastElement());
				}
				views.push(view);
				view.OnLoaded();
			}
		}
		if (clear) {
			this.skip = false;
		}
	}

	public void dropView() {
		dropView(1, true);
	}
	
	/**
	 * A single pending replacement that the next dropView pushes instead of refocusing the
	 * revealed view.
	 */
	private BaseView nextView;

	public void setNextView(BaseView nextView) {
		this.nextView = nextView;
	}
	/**
	 * Hands out the pending view once and then clears it.
	 */
	public BaseView getNextView() {
		BaseView view = null;
		if (nextView != null){
			view = nextView;
			nextView = null;
		}
		return view;
	}

	/**
	 * A back value of -1 pops every view. Each popped view gets OnDropLogic and then OnDrop. For
	 * example, with the stack [A,B,C], dropView(2,true) pops C and then B, and A then gets OnFoucs
	 * unless a next view is pending. mulit_start is reset so that layered painting waits for the
	 * next update.
	 */
	public void dropView(int back, boolean clear) {
		if (clear) {
			this.skip = true;
		}
		synchronized (views) {
			if (back == -1) {
				back = views.size();
			}
			for (int i = 0; i < back; i++) {
				if (views.size() > 0) {
					BaseView view = (BaseView) views.pop();
					view.OnDropLogic();
					view.OnDrop();
				}
			}
			if (this.nextView!=null){
				BaseView view = getNextView();
				views.push(view);
				view.OnLoaded();
					
			}else{
				if (views.size() > 0) {
					((BaseView) views.lastElement()).OnFoucs();
				}
			}
			this.mulit_start = -1;
			System.gc();
		}
		if (views.size() == 0) {
			// Runs outside the lock. An empty stack is refilled with the subclass's first view.
			views.push(getMidlet().getFirstView());
			((BaseView) views.lastElement()).OnLoaded();
		}
		if (clear) {
			this.skip = false;
		}
	}

	/**
	 * Sleeps for the rest of the frame period: with FPS 10 the period is 100 ms, so a 30 ms frame
	 * sleeps 70 ms, and a frame of 100 ms or more sleeps 1 ms. While skip is true the loop repeats
	 * without sleeping.
	 */
	public void run() {
		try {
			while (loop) {
				if (!skip) {
					start_time = System.currentTimeMillis();
					keyCode();
					update();
					repaint(0, 0, Main.MAIN_WIDTH, Main.MAIN_HEIGHT);
					serviceRepaints();

					try {
						cost = System.currentTimeMillis() - start_time;
						if (main.getFPS() - cost <= 0) {
							Thread.sleep(1);
						} else {
							Thread.sleep(main.getFPS() - cost);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void keyPressed(int i) {
		// Android key codes and game action codes both map to the canvas directions
		switch (i) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case DOWN:
			i = -2;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case UP:
			i = -1;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case LEFT:
			i = -3;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case RIGHT:
			i = -4;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		case FIRE:
			i = -5;
			break;
		case KeyEvent.KEYCODE_BACK:
		case 0:
			i = -7;
			break;
		default:
		}
		this.saveKeyCode = i;
	}

	protected void keyReleased(int i) {
		if (isUp) {
			// the '0' key is ignored
			if (i != KEY_NUM0) {
				keyCode = this.saveKeyCode;
				key();
			}
		}
	}

	public void doLock(boolean flag) {
		// Requires a non-empty stack, because getViewNow() returns null otherwise.
		getViewNow().getController().setkeyLock(flag);
	}

	public void keyCode() {
		// While isUp is false, the stored key is polled every frame instead of on release.
		if (!isUp) {
			keyCode = this.saveKeyCode;
			key();
		}
	}

	public void keyRepeated(int i) {
	}

	public void paint(Graphics g) {
		bufferPaint(g);
	}

	/**
	 * Draws the top view alone when it disables its parent or is the only view. Otherwise it draws
	 * the layered range, but only once mulit_start has been set. An empty stack is cleared to
	 * black.
	 */
	public void bufferPaint(Graphics g) {
		if (views.size() > 0) {
			BaseView view = (BaseView) views.lastElement();
			if (view.disableParent() || views.size() == 1) {
				if (view.isVisiable()) {
					view.paint(g);
				}
			} else {
				if (views.size() > 1) {
					if (this.mulit_start >= 0) {
						mulitPaint(g);
					}
				}
			}
		} else {
			this.clearBack(g);
		}
	}

	private void mulitPaint(Graphics g) {
		for (int i = this.mulit_start; i < views.size(); i++) {
			BaseView view = (BaseView) views.elementAt(i);
			if (view.isVisiable()) {
				view.paint(g);
			}
		}
	}

	/**
	 * Needs at least two views. It walks down from the view below the top until a view disables
	 * its parent or index 0 is reached, then updates from there to the top and returns that start.
	 * For example, with [A,B,C], if B disables its parent the start is 1; if not, the start is 0.
	 */
	private int mulitiupdate() {
		int index = views.size() - 1;
		while (true) {
			index--;
			BaseView view = (BaseView) views.elementAt(index);
			if (view.disableParent()) {
				break;
			}
			if (index <= 0) {
				break;
			}
		}
		for (int i = index; i < views.size(); i++) {
			BaseView view = (BaseView) views.elementAt(i);
			view.update();
		}
		return index;
	}

	public void clearBack(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	private boolean isUp = true;

	public void update() {
		if (views.size() > 0) {
			BaseView view = (BaseView) views.lastElement();
			if (view != null) {
				// Input is skipped while the top view's logic reports that it is in pay.
				if (view.getLogic() != null) {
					if (!view.getLogic().isInPay()) {
						doInput();
					}
				} else {
					doInput();
				}
			}
		}
		if (views.size() > 0) {
			BaseView view = (BaseView) views.lastElement();
			if (view.disableParent() || views.size() == 1) {
				view.update();
			} else {
				if (views.size() > 1) {
					this.mulit_start = this.mulitiupdate();
				}
			}
		}
	}

	public int getSize() {
		if (views != null) {
			return views.size();
		} else {
			return 0;
		}
	}

	/**
	 * Walks from the top view down and stops at the first controller that consumes the key. The
	 * first view that has a controller, or that does not report NoController, can close on the
	 * back key or take input. Views below it receive the key only if their controller is not
	 * mustOnTop. Views without controllers that report NoController are passed over. Nothing
	 * happens while Main.isBrave is set or keyCode is 0.
	 */
	public void doInput() {
		boolean oncetop = true;
		if (main != null) {
			if (!Main.isBrave && keyCode != 0) {
				if (views.size() > 0) {
					for (int i = views.size() - 1; i >= 0; i--) {
						BaseView view = (BaseView) views.elementAt(i);
						Controller con = view.getController();
						if (con != null && !con.isKeyLock()) {
							if (oncetop) {
								if (con.isKeyBack(keyCode) && con.doClose()) {
									break;
								}
								if (con.input(keyCode)) {
									break;
								}
							} else {
								if (!con.mustOnTop() && con.input(keyCode)) {
									break;
								}
							}
						}
						if (oncetop) {
							if (con != null || !view.NoController()) {
								oncetop = false;
							}
						}
					}
					if (isUp) {
						saveKeyCode = 0;
						keyCode = 0;
					}
				}
			}
		}
	}

	public void closeGame() {
		closeGame(true);
	}

	public void closeGame(boolean isDispose) {
		// Exceptions from destroyApp are printed, so notifyDestroyed still runs.
		try {
			main.destroyApp(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		main.notifyDestroyed();
	}

	public void exit() {
		// The run loop ends after its current pass.
		loop = false;
	}

	public Main getMidlet() {
		return main;
	}

	private int saveKeyCode;

	/**
	 * When the top view accepts keys, only directional codes -1 to -4 stay in saveKeyCode. All
	 * other codes are cleared, so while polling a direction repeats every frame but fire or back
	 * is delivered once.
	 */
	public void key() {
		if (views != null && views.size() > 0) {
			BaseView view = (BaseView) views.lastElement();
			if (view.isKey()) {
				if (saveKeyCode != 0) {
					switch (saveKeyCode) {
					case -1:
					case -2:
					case -3:
					case -4:
							
							break;
					default:
						saveKeyCode = 0;
					}
					
				}
			} else {
				saveKeyCode = 0;
			}
		} else {
			saveKeyCode = 0;
		}
	}

	public int getKeyCode() {
		return keyCode;
	}

	public MainCanvas getMain() {
		return this;
	}

	public int getRandom(int limit) {
		return 0;
	}

}
