/*
 * Builds an on-screen phone keypad for a Canvas: ten digit buttons and nine special keys in a
 * table. Every button sends touches to KeyPadTouchListener. That listener maps the button's view
 * id through keyCodeOf into keyCode and then feeds the event to the GestureDetector held here. The
 * detector callbacks press and release that code on the canvas: onDown presses, and onSingleTapUp
 * or the touch listener releases. setHeldKey keeps held and keyCode in step. Key events that reach
 * the table go through KeyPadKeyListener.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import javax.microedition.MidpUtil;
import javax.microedition.midlet.Config;

class KeyPad implements GestureDetector.OnGestureListener {
	private TableLayout table;
	/**
	 * The MIDP code of the key being touched, or -1 when no key is touched. The touch listener
	 * writes it before each gesture callback reads it.
	 */
	int keyCode;
	Canvas canvas;
	GestureDetector detector;
	View.OnKeyListener keyListener;
	View.OnTouchListener touchListener;
	/**
	 * Volatile, so a read from another thread sees the latest value written by setHeldKey.
	 */
	private volatile boolean held;
	/**
	 * Only the keys with ids 100 and 108 take this flag. The other keys keep Android's default
	 * enabled state.
	 */
	private boolean enabled;

	public static KeyPad create(Canvas canvas, boolean enabled) {
		return new KeyPad(canvas, enabled);
	}

	LinearLayout getView() {
		return table;
	}

	private KeyPad(Canvas canvas, boolean enabled) {
		// These listeners must exist before build() runs, since build() attaches them to the buttons and
		// the table.
		keyListener = new KeyPadKeyListener(this);
		touchListener = new  KeyPadTouchListener(this);
		keyCode = -1;
		this.canvas = canvas;
		this.enabled = enabled;
		build();
	}

	void build() {
		table = new TableLayout(MidpUtil.pApp);
		// The detector calls back into this object, so the gesture methods below run for the
		// events the touch listener forwards.
		detector = new GestureDetector(this);
		Button[] numbers = new Button[10];
		for (int i = 0; i<10; i++) {
			numbers[i] = new Button(MidpUtil.pApp);
			// The digit itself is the view id, which keyCodeOf maps to KEY_NUM0 through KEY_NUM9.
			numbers[i].setId(i);
			numbers[i].setText(String.valueOf(i));
			numbers[i].setGravity(Gravity.CENTER_HORIZONTAL);
			numbers[i].setOnTouchListener(touchListener);
		}
		View[] keys = new View[9];
		// Special keys use ids 100 to 108, stored at keys[i-100]; createKey(int) and keyCodeOf(int) must agree on
		// this numbering.
		for (int i = 100; i<109; i++) {
			View key = createKey(i);
			key.setId(i);
			key.setOnTouchListener(touchListener);
			key.setPadding(0, 0, 0, 0);
			// Any focus change on a key hands focus straight to the canvas view.
			key.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					canvas.a.requestFocus();
					if(Config.isDebug)
						Log.i("KeyEmulator-onFocusChange", v.toString() + " focus=" + hasFocus);
				}
			});
			keys[i-100] = key;
		}
		// Cells have width 0, weight 1, a height of 36 pixels and 1-pixel margins.
		TableRow.LayoutParams tp = new TableRow.LayoutParams(0, 36, 1.0f);
		tp.setMargins(1, 1, 1, 1);
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 36);
		lp.setMargins(0, 0, 0, 0);
		// Layout by id: row one holds 1, 2, 3, up (102), 4, 5, 6. Row two holds 7, 8, left (105),
		// OK (104), right (106), 9, 0. Row three holds 100, * (101), down (103), # (107), 108.
		TableRow row = new TableRow(MidpUtil.pApp);
		row.addView(numbers[1], tp);
		row.addView(numbers[2], tp);
		row.addView(numbers[3], tp);
		row.addView(keys[2], tp);
		row.addView(numbers[4], tp);
		row.addView(numbers[5], tp);
		row.addView(numbers[6], tp);
		table.addView(row, lp);
		row = new TableRow(MidpUtil.pApp);
		row.addView(numbers[7], tp);
		row.addView(numbers[8], tp);
		row.addView(keys[5], tp);
		row.addView(keys[4], tp);
		row.addView(keys[6], tp);
		row.addView(numbers[9], tp);
		row.addView(numbers[0], tp);
		row.setLayoutParams(lp);
		table.addView(row, lp);
		row = new TableRow(MidpUtil.pApp);
		row.addView(keys[0], tp);
		row.addView(keys[1], tp);
		row.addView(keys[3], tp);
		row.addView(keys[7], tp);
		row.addView(keys[8], tp);
		table.addView(row, lp);
		table.setBackgroundColor(Color.LTGRAY);
		table.setOnKeyListener(keyListener);
	}

	/**
	 * Any id outside 100 to 108 returns null, which would make build() fail at setId.
	 */
	private View createKey(int id) {
		ImageButton button;
		Bitmap rawBitmap = BitmapFactory.decodeResource(MidpUtil.res, android.R.drawable.ic_media_play);
		Matrix mMatrix = new Matrix();
		Bitmap mBitmap;

		// Arrow icons all come from one play icon. Up (102) is rotated 270 degrees, down (103) 90
		// degrees and left (105) 180 degrees, while right (106) uses the icon as it is.
		switch(id-100) {
		case 7://#
			Button pound = new Button(MidpUtil.pApp);
			pound.setText("#");
			return pound;
			case 8:
				button = new ImageButton(MidpUtil.pApp);
				button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				button.setImageResource(android.R.drawable.ic_menu_revert);
				button.setEnabled(enabled);
				return button;
		case 6:
			button = new ImageButton(MidpUtil.pApp);
			button.setImageResource(android.R.drawable.ic_media_play);
			return button;
		case 0://menu
			button = new ImageButton(MidpUtil.pApp);
			button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			button.setImageResource(android.R.drawable.ic_menu_agenda);
			button.setEnabled(enabled);
			return button;
		case 1://*
			Button star = new Button(MidpUtil.pApp);
			star.setText("*");
			return star;
		case 4:
			Button center = new Button(MidpUtil.pApp);
			center.setText("OK");
			return center;
		case 5:
			button = new ImageButton(MidpUtil.pApp);
			mMatrix.setRotate(180);
			mBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), 
					mMatrix, true);
			button.setImageBitmap(mBitmap);
			return button;
		case 2:
			button = new ImageButton(MidpUtil.pApp);
			mMatrix.setRotate(270);
			mBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), 
					mMatrix, true);
			button.setImageBitmap(mBitmap);
			return button;
		case 3:
			button = new ImageButton(MidpUtil.pApp);
			mMatrix.setRotate(90);
			mBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), 
					mMatrix, true);
			button.setImageBitmap(mBitmap);
			return button;
		}
		return null;
	}

	boolean isHeld() {
		return held;
	}

	final void setHeldKey(int keyCode) {
		// held is true exactly when the code passed is not -1.
		held = keyCode != -1;
		this.keyCode = keyCode;
	}

	int getKeyCode() {
		return keyCode;
	}

	/**
	 * Presses whatever keyCode the touch listener set for this touch. The release comes later,
	 * from onSingleTapUp or from the touch listener.
	 */
	public boolean onDown(MotionEvent e) {
		if (Config.isDebug) Log.i("onTouch", "onDown-keyPressed"+keyCode);
		canvas.keyPressed(keyCode);
		return true;
	}

	public void onShowPress(MotionEvent e) {
		if (Config.isDebug) Log.i("onTouch", "onShowPress"+keyCode);
	}

	/**
	 * Returning true consumes the up event, so the touch listener does not release the key a second time.
	 */
	public boolean onSingleTapUp(MotionEvent e) {
		if (Config.isDebug) Log.i("onTouch", "onSingleTapUp-keyReleased"+keyCode);
		canvas.keyReleased(keyCode);
		setHeldKey(-1);
		return true;
	}

	/**
	 * Returning false leaves the up event after a drag unconsumed, so the touch listener releases
	 * the key.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (Config.isDebug) Log.i("onTouch", "onScroll"+keyCode);
		return false;
	}

	/**
	 * Keeps the key marked held; the release comes from the touch listener, since the up event after a long press
	 * is not consumed.
	 */
	public void onLongPress(MotionEvent e) {
		if (Config.isDebug) Log.i("onTouch", "onLongPress:"+keyCode);
		setHeldKey(keyCode);
	}

	/**
	 * Returns false for the same reason as onScroll, so a fast swipe still ends in keyReleased.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		return false;
	}

	/**
	 * Unknown ids give -1, which the touch listener ignores.
	 */
	final int keyCodeOf(int realKeyCode) {
        // Ids 100 and 108 return -6 and -7 directly rather than Canvas constants. Ids 0 to 9 are
        // the digit buttons.
        switch(realKeyCode) {
        case 106:return Canvas.RIGHT;
        case 104:return Canvas.FIRE;
        case 101:return Canvas.KEY_STAR;
        case 105:return Canvas.LEFT;
        case 103:return Canvas.DOWN;
        case 107:return Canvas.KEY_POUND;
        case 102:return Canvas.UP;
        case 100:return -6;
        case 108:return -7;
        case 0:return Canvas.KEY_NUM0;
        case 1:return Canvas.KEY_NUM1;
        case 2:return Canvas.KEY_NUM2;
        case 3:return Canvas.KEY_NUM3;
        case 4:return Canvas.KEY_NUM4;
        case 5:return Canvas.KEY_NUM5;
        case 6:return Canvas.KEY_NUM6;
        case 7:return Canvas.KEY_NUM7;
        case 8:return Canvas.KEY_NUM8;
        case 9:return Canvas.KEY_NUM9;
        default:return -1;
        }
	}
}
