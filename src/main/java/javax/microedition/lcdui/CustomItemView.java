/*
 * Renders a CustomItem inside a form: each draw paints the label, lets the item paint below it,
 * outlines the view when focused and schedules another draw 100 ms later. Keys and touches go to
 * the item, with keys mapped through CanvasImpl.mapKeyCode. On its first draw the view puts itself
 * alone into the item's container and sizes that container from the item's graphics.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Internal helper class to render CustomItem objects
 */
class CustomItemView extends View {
	private CustomItem item;
	private Paint borderPaint;
	private int traverseRect[] = new int[4];
	/**
	 * Set by onKeyDown and returned again by onKeyUp, so a release is consumed exactly when its
	 * press was.
	 */
	private boolean handled;
	private boolean layoutApplied;

	public CustomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	public CustomItemView(Context context, CustomItem item) {
		super(context);
		this.item = item;
	    setMinimumHeight(20);
	    setMinimumWidth(100);

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		this.invalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
	    int gameKey = CanvasImpl.mapKeyCode(keyCode);
		// Unmapped keys (code 0) are ignored and not consumed.
		handled = false;
		if (gameKey!=0) {
		    if (e.getRepeatCount() > 0) {
		    	item.keyRepeated(gameKey);
		    } else {
		    	item.keyPressed(gameKey);
		    }
		    // traverse reports whether the item used the key itself; traverseRect is passed for
		    // the item to fill.
		    handled = item.traverse(gameKey, this.getMeasuredWidth(),this.getMeasuredHeight(), traverseRect);
		}
		return handled;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent e) {
		int gameKey = CanvasImpl.mapKeyCode(keyCode);
		if (gameKey!=0) 
			item.keyReleased(gameKey);
		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch(e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			item.pointerPressed((int)e.getX(), (int)e.getY());
			break;
		case MotionEvent.ACTION_UP:
			item.pointerReleased((int)e.getX(), (int)e.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			item.pointerDragged((int)e.getX(), (int)e.getY());
			break;
		}
		// Taking the down event keeps the rest of the gesture coming to this view.
		return true;
	}
	
	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		item.graphics.setCanvas(canvas);

		item.graphics.setColor(0x000000);
		item.graphics.drawString(item.label, 2, 0, 0);
		// Item content starts 4 px below the label; with a 16 px font it is drawn at offset (2,
		// 20).
		int dy = 4 + item.graphics.getFont().getHeight();
		canvas.translate(2, dy);
		item.repaint();
		canvas.restore();
		boolean hasFocus = hasFocus();
		if (hasFocus) {
			canvas.drawRect(1, 0, getMeasuredWidth() - 2, getMeasuredHeight() - 2, borderPaint);
		}
		if (!layoutApplied) {
			// Runs once: replaces whatever the container holds with this view and requests focus
			// again if the view had it.
			item.container.removeAllViews();
			item.container.addView(this, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			if (hasFocus)
				requestFocus();
			// Minimum height covers the label band plus the item's canvas height.
			item.container.setMinimumHeight(dy + item.graphics.getCanvasHeight());
			item.container.setMinimumWidth(item.graphics.getCanvasWidth());
			layoutApplied = true;
		}
		postInvalidateDelayed(100);
	}

}
