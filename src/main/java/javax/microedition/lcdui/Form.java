package javax.microedition.lcdui;

import java.util.Vector;

/**
 * A scrolling column of items, shown as a FormDialog.
 */
public class Form extends Screen {
	FormDialog a;

	private final Vector<Item> items = new Vector<Item>();

	public Form(String title) {
		a = new FormDialog(title, null);
	}

	/**
	 * Returns the item's index. The dialog builds its items again, which drops the ticker view,
	 * so the ticker goes back on top.
	 */
	public int append(Item item) {
		item.owner = this;
		items.add(item);
		a.a(items.toArray(new Item[items.size()]));
		a.onContentChanged();
		a.a(getTicker());
		return items.size() - 1;
	}

	public void setItemStateListener(ItemStateListener iListener) {
		a.a(iListener);
	}

	void setCommands(Vector<Command> commands) {
		a.a(commands);
	}

	void applyCommandListener(CommandListener l) {
		a.a(l);
	}

	void applyTicker(Ticker ticker) {
		a.a(ticker);
	}

	public void show() {
		a.show();
	}

	void hide() {
		a.dismiss();
	}
}
