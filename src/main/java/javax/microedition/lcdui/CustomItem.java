package javax.microedition.lcdui;

import android.widget.LinearLayout;

import javax.microedition.MidpUtil;

/**
 * An item the application draws and that takes keys and touches, shown by a CustomItemView.
 */
public abstract class CustomItem extends Item {
	/**
	 * Holds the CustomItemView.
	 */
	LinearLayout container;

	/**
	 * Draws the content, at the preferred content size.
	 */
	Graphics graphics;

	/**
	 * The view draws the label as text, so a missing one is empty.
	 */
	protected CustomItem(String label) {
		super(label == null ? "" : label);
	}

	protected abstract int getPrefContentWidth(int height);

	protected abstract int getPrefContentHeight(int width);

	protected abstract void paint(Graphics g, int w, int h);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	/**
	 * True when the item moves its own focus for the key instead of passing it on.
	 */
	protected boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect_inout) {
		return false;
	}

	/**
	 * Paints into the Canvas the view is drawing on, then lets it go: asked outside a draw, the
	 * paint waits for the view's next draw (it draws every 100 ms).
	 */
	protected final void repaint() {
		if (graphics != null && graphics.canvas != null) {
			paint(graphics, graphics.getCanvasWidth(), graphics.getCanvasHeight());
			graphics.setCanvas(null);
		}
	}

	void buildUI() {
		if (view == null) {
			graphics = new Graphics(getPrefContentWidth(-1), getPrefContentHeight(-1));
			container = new LinearLayout(MidpUtil.pApp);
			CustomItemView itemView = new CustomItemView(MidpUtil.pApp, this);
			itemView.setFocusable(true);
			itemView.setOnFocusChangeListener(new ItemFocusListener(this));
			container.addView(itemView);
			view = container;
		}
	}
}
