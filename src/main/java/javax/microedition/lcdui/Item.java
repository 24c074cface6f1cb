package javax.microedition.lcdui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Vector;

import javax.microedition.MidpUtil;

/**
 * Something a Form shows: a label above the item's own view.
 */
public abstract class Item {
	String label;

	/**
	 * Gets the item's commands from the form's command bar.
	 */
	ItemCommandListener itemCommandListener;

	/**
	 * The form the item was appended to.
	 */
	Form owner;

	/**
	 * The view, once built.
	 */
	View view;

	private final Vector<Command> commands = new Vector<Command>();

	Item(String label) {
		this.label = label;
	}

	/**
	 * The command bar hands the command to this item's ItemCommandListener.
	 */
	public void addCommand(Command cmd) {
		if (!commands.contains(cmd)) {
			commands.add(cmd);
		}
		cmd.owner = this;
	}

	public void setItemCommandListener(ItemCommandListener l) {
		itemCommandListener = l;
	}

	/**
	 * Tells the form's ItemStateListener.
	 */
	public void notifyStateChanged() {
		if (owner != null) {
			owner.dialog.fireStateChanged(this);
		}
	}

	/**
	 * Makes the view once; the form calls it each time it lays its items out. Call on the UI
	 * thread.
	 */
	abstract void buildUI();

	View getView() {
		return view;
	}

	/**
	 * While the item has the focus, its commands are in the form's command bar menu.
	 */
	void onFocusGained() {
		if (owner != null) {
			owner.dialog.commandBar.setItemCommands(commands.toArray(new Command[commands.size()]), this);
		}
	}

	/**
	 * A column of the label, if any, above the content; the content gaining the focus calls
	 * onFocusGained.
	 */
	LinearLayout labelled(View content) {
		LinearLayout column = new LinearLayout(MidpUtil.pApp);
		column.setOrientation(LinearLayout.VERTICAL);
		if (label != null) {
			TextView labelView = new TextView(MidpUtil.pApp);
			labelView.setText(label);
			column.addView(labelView);
		}
		column.addView(content);
		content.setOnFocusChangeListener(new ItemFocusListener(this));
		return column;
	}
}
