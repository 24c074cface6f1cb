package javax.microedition.lcdui;

import java.util.Vector;

/**
 * A scrolling column of items, shown as a FormDialog.
 */
public class Form extends Screen {
	FormDialog dialog;

	private final Vector<Item> items = new Vector<Item>();

	public Form(String title) {
		dialog = new FormDialog(title, null);
	}

	/**
	 * Returns the item's index. The dialog builds its items again, which drops the ticker view,
	 * so the ticker goes back on top.
	 */
	public int append(Item item) {
		item.owner = this;
		items.add(item);
		dialog.setItems(items.toArray(new Item[items.size()]));
		dialog.onContentChanged();
		dialog.setTicker(getTicker());
		return items.size() - 1;
	}

	public void setItemStateListener(ItemStateListener iListener) {
		dialog.setItemStateListener(iListener);
	}

	void setCommands(Vector<Command> commands) {
		dialog.setCommands(commands);
	}

	void applyCommandListener(CommandListener l) {
		dialog.setCommandListener(l);
	}

	void applyTicker(Ticker ticker) {
		dialog.setTicker(ticker);
	}

	public void show() {
		dialog.show();
	}

	void hide() {
		dialog.dismiss();
	}
}
