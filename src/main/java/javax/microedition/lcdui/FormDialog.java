/*
 * Shows a form as a light-themed Android dialog: a scrolling vertical column of item views above a
 * CommandBar. Each content change rebuilds the column from the stored items. Commands go to the
 * bar, and internalListener forwards command actions to commandListener. Item state changes arrive
 * at fireStateChanged and reach the ItemStateListener under Display.calloutLock.
 */
package javax.microedition.lcdui;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Vector;

import javax.microedition.MidpUtil;

class FormDialog  extends Dialog{
	private String title;
	public Vector<Command> commands = new Vector<Command>();
	static LinearLayout.LayoutParams a = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, 
			LinearLayout.LayoutParams.WRAP_CONTENT);
	LinearLayout itemColumn;
	LinearLayout root;
	CommandBar commandBar;
	private int itemCount;
	private ItemStateListener itemStateListener;
	private int k = -1;
	private Item[] items;
	private Ticker ticker;
	final boolean f = true, g = true;
	/**
	 * internalListener is fixed for each dialog. commandListener is replaced by setCommandListener
	 * under Display.sDisplayLock.
	 */
	CommandListener commandListener, internalListener = new FormCommandForwarder(this);
	private boolean l = true;
	private boolean m = true;

	public FormDialog(String title, Item[] items){
		super(MidpUtil.pApp, android.R.style.Theme_Light);
		setOwnerActivity(MidpUtil.pApp);
		itemColumn = new LinearLayout(MidpUtil.pApp);
		itemColumn.setOrientation(LinearLayout.VERTICAL);
		itemColumn.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT));
		setDialogTitle(title);
		// build() runs immediately, as CommandBar requires, so getView() below returns its layout
		// rather than null.
		commandBar = new CommandBar();commandBar.build();
		// items must be set before setContentView, whose onContentChanged builds the items from it.
		this.items=items;
		ScrollView scroll = new ScrollView(MidpUtil.pApp);
		scroll.addView(itemColumn);
		root=new LinearLayout(MidpUtil.pApp);root.setOrientation(LinearLayout.VERTICAL);
		root.addView(scroll, Screen.LP_AUTO_FILL);
		root.addView(commandBar.getView());
		setContentView(root);
	}

	public void setItemStateListener(ItemStateListener iListener) {
		synchronized (Display.sDisplayLock) {itemStateListener=iListener;}
	}

	void fireStateChanged(Item item) {
		// Read once so a concurrent setter cannot null the listener after the check; exceptions go
		// to Display.reportListenerError.
		ItemStateListener listener = itemStateListener;
		if(listener == null || item == null)  return;
		try {
			synchronized(Display.calloutLock){ listener.itemStateChanged(item); }
		} catch (Throwable ex) { Display.reportListenerError(ex);}
	}

	/**
	 * Stores the items without rebuilding; the views change at the next onContentChanged. A null
	 * array throws when its length is read.
	 */
	void setItems(Item[] items) {
		this.items=items;
		itemCount= this.items.length;
	}

	/**
	 * Removes all views first so that items are not added twice. This also removes any ticker view
	 * that setTicker placed in the column.
	 */
	public void onContentChanged() {
		super.onContentChanged();
		itemColumn.removeAllViews();
		if(items!=null&&items.length>0) {
			for (Item item : items) {
				if (item != null) {
					item.buildUI();
					itemColumn.addView(item.getView(), new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			}
		}
	}

	void refreshCommandBar() {
		commandBar.refresh();
	}

	/**
	 * The ticker view goes at index 0 of the item column, above every item, after the previous
	 * ticker's view has been removed.
	 */
	public void setTicker(Ticker ticker) {
		if(ticker!=null) {
			removeTicker();
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemColumn.addView(ticker.getView(),0,titleParams);
			this.ticker=ticker;
		} else removeTicker();
	}

	void removeTicker() {
		if(ticker!=null) itemColumn.removeView(ticker.getView());
	}

	/**
	 * Both sizes come from the laid-out item column, so they read 0 before the first layout pass.
	 */
	public int getContentHeight() {
		return itemColumn.getHeight();
	}

	public int getContentWidth() {
		return itemColumn.getWidth();
	}

	public void setDialogTitle(String title) {
		this.title = title;
		setTitle(this.title);
	}

	/**
	 * setCommands on the bar already refreshes it, so the call below redraws the buttons a second
	 * time.
	 */
	void setCommands(Vector<Command> commands) {
		this.commands=commands;
		commandBar.setCommands(this.commands);
		refreshCommandBar();
	}

	public void setCommandListener(CommandListener l) {
		synchronized (Display.sDisplayLock) {commandListener = l;}
	}
}
