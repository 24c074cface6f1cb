/*
 * Builds a horizontal two-button bar for MIDP commands on Android. The left button fires an EXIT
 * screen command, and the right button opens a context menu holding the other screen commands and
 * any item commands. build() must run first. setCommands and setItemCommands store the lists and
 * call refresh(), which redraws the buttons through showCommands(). CommandMenuBuilder fills the
 * menu from the same two fields. onMenuItemSelected maps a picked menu id back to its command and
 * hands it to dispatch, which calls the listener of the command's owner.
 */
package javax.microedition.lcdui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Vector;

import javax.microedition.MidpUtil;
import javax.microedition.midlet.MIDlet;

class CommandBar {
	final static GradientDrawable a = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {0xFFFF0000,0xFFFFFF00});
	private Button exitButton;
	private Button menuButton;
	private LinearLayout layout;
	private Command exitCommand;
	/**
	 * Replaced by reference in setCommands, not copied, so the caller's vector is shared.
	 * CommandMenuBuilder reads this field directly.
	 */
	Vector<Command> screenCommands = new Vector<Command>();
	/**
	 * Cleared and refilled in place by setItemCommands. The capacity of 3 only sizes the vector
	 * and puts no limit on its length.
	 */
	Vector<Command> itemCommands = new Vector<Command>(3);
	protected View.OnCreateContextMenuListener contextMenuListener;
	protected MenuItem.OnMenuItemClickListener menuItemClickListener;
	/**
	 * Shared by every bar. Its id marks the cancel entry that CommandMenuBuilder appends, and
	 * onMenuItemSelected closes the menu when that id comes back.
	 */
	final static Command cancelCommand = new Command("取消", Command.CANCEL, 0);
	private Handler retryHandler;

	public CommandBar(){
		// Only the listeners are made here. Views and the retry handler come from build(), which
		// has to follow before any command is shown.
		contextMenuListener=new CommandMenuBuilder(this);
		menuItemClickListener=new MenuItemClickListener(this);
	}

	/**
	 * Must run before the other methods, which all use the layout, the buttons or the retry handler.
	 */
	void build() {
		layout = new LinearLayout(MidpUtil.pApp);
		// retryHandler belongs to the thread that calls build(); when showCommands() throws inside refresh(), it is retried there.
		retryHandler = new Handler(){
			public void handleMessage(Message msg) {
				CommandBar.this.showCommands();
				super.handleMessage(msg);
			}
		};
		layout.setOrientation(LinearLayout.HORIZONTAL);
		exitButton = new Button(MidpUtil.pApp);
		menuButton = new Button(MidpUtil.pApp);
		menuButton.setCompoundDrawablePadding(0);
		exitButton.setCompoundDrawablePadding(0);
		exitButton.setPadding(exitButton.getPaddingLeft(),0,exitButton.getPaddingRight(),0);
		menuButton.setPadding(menuButton.getPaddingLeft(),0,menuButton.getPaddingRight(),0);
		// Both buttons start disabled and blank until the first showCommands fills them.
		clearButtons();
		// Each button gets weight 1 with a wrap_content width and a height of 32 pixels, so the
		// two buttons split the row's spare width equally.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT, 
		32, 1.0f);
		exitButton.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		exitButton.setHeight(32);
		layout.addView(exitButton, lp);
		menuButton.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		menuButton.setHeight(32);
		layout.setBackgroundColor(Color.LTGRAY);
		layout.addView(menuButton, lp);
		// Neither button takes focus, so key focus stays away from the bar.
		exitButton.setFocusable(false);menuButton.setFocusable(false);
		layout.setPadding(0, 0, 0, 0);
	}

	void setCommands(Vector<Command> commands) {
		// Null becomes an empty list: no screen commands.
		if(commands!=null) this.screenCommands = commands;
		else this.screenCommands = new Vector<Command>();
		// This enabled state is only provisional, because refresh() recomputes it. For example, a
		// list holding only an EXIT command enables the button here, but showCommands then
		// disables it, since it finds no non-EXIT command and no item command.
		menuButton.setEnabled(this.screenCommands.size()>0);
		refresh();
	}

	void setItemCommands(Command[] menuCommands, Item item) {
		// A null array leads to an empty list and a refresh on both paths, whether or not commands
		// were present. Null entries in a non-null array are dropped.
		if(menuCommands==null&&itemCommands.size()>0){
			itemCommands.clear();
			refresh();
			return;
		}
		itemCommands.clear();
		if(menuCommands!=null) {
			for (Command mcmd : menuCommands) {
				if(mcmd!=null) itemCommands.add(mcmd);
			}
		}
		refresh();
	}

	/**
	 * Only enabled state, focusability and text are reset here. Click listeners and context-menu
	 * registration stay as they were until showCommands sets or unregisters them.
	 */
	private void clearButtons() {
		menuButton.setEnabled(false);
		menuButton.setFocusable(false);
		menuButton.setFocusableInTouchMode(false);
		exitButton.setEnabled(false);
		exitButton.setFocusable(false);
		exitButton.setFocusableInTouchMode(false);
		exitButton.setText("");
		menuButton.setText("");
	}

	/**
	 * Rebuilds both buttons from scratch on every call. For example, screen commands {EXIT "Back",
	 * SCREEN "Save"} with no item commands produce a left button labelled Back and an enabled menu
	 * button. Item commands alone are enough to enable the menu button.
	 */
	private void showCommands() {
		clearButtons();
		boolean hasCommand=false;
		boolean hasSoft=false;
		for (Command cmd : screenCommands) {
			if(cmd!=null) {
				// With several EXIT commands the last one wins the left button, since each
				// overwrites its label and exitCommand.
				if (cmd.commandType == Command.EXIT) {
					exitButton.setEnabled(true);
					exitButton.setClickable(true);
					exitButton.setText(cmd.getLabel());
					exitCommand = cmd;
					// The listener reads the exitCommand field at click time, so a click fires
					// whichever EXIT command was stored last.
					exitButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dispatch(exitCommand);
						}
					});
					hasSoft=true;
				} else hasCommand=true;
			}
		}
		if (hasCommand||itemCommands.size()>0) {
			menuButton.setText("菜单");
			menuButton.setEnabled(true);
			menuButton.setClickable(true);
			registerMenu(menuButton);
			menuButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					menuButton.showContextMenu();
					Display.getDisplay((MIDlet) MidpUtil.pApp).a((Displayable)null);
				}
			});
			// In Android, registerForContextMenu installs the activity as the view's context-menu
			// listener. Setting this listener after registerMenu replaces the activity, so
			// CommandMenuBuilder builds the menu.
			menuButton.setOnCreateContextMenuListener(contextMenuListener);
		} else {
			menuButton.setEnabled(false);
			unregisterMenu(menuButton);
		}
		if(hasSoft) registerMenu(exitButton);
		else unregisterMenu(exitButton);
	}

	void refresh() {
		// Also run with no screen commands, so removed ones are cleared and item commands show.
		try {
			showCommands();
		} catch (Exception e) {
			// The retry calls showCommands directly on the handler's thread instead of going back
			// through refresh().
			retryHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Chooses a listener by the runtime type of the command's owner. A command with a null owner,
	 * or an owner of none of these types, is dropped. Item is tested first, so an Item owner
	 * always reaches its itemCommandListener.
	 */
	private void dispatch(Command cmd){
		Object server = cmd.owner;
		if(null==server) return;
		if(server instanceof Item) {
			Item item=(Item)server;
			item.itemCommandListener.commandAction(cmd, (Item)server);//callback with (Command c, Item item)
		}else if(server instanceof Form) {
			Form form=(Form)server;
			form.dialog.internalListener.commandAction(cmd,(Form)server);
		}else if(server instanceof List) {
			List listx=(List)server;
			listx.a.forwardingListener.commandAction(cmd, (List)server);
		}else if(server instanceof Alert) {
			Alert alertx=(Alert)server;
			alertx.a.internalListener.commandAction(cmd, (Alert)server);
		}else if(server instanceof TextBox) {
			TextBox textBoxx=(TextBox)server;
			textBoxx.b.internalListener.commandAction(cmd, (TextBox)server);
		}
		else if(server instanceof Canvas) ((Canvas)server).a.notifyCommand(cmd);
	}

	private void registerMenu(View mMorePopBtn) {
		MidpUtil.pApp.registerForContextMenu(mMorePopBtn);
	}

	private void unregisterMenu(View mMorePopBtn) {
		MidpUtil.pApp.unregisterForContextMenu(mMorePopBtn);
	}

	/**
	 * Returns null until build() has run.
	 */
	public View getView() {
		return layout;
	}

	/**
	 * The cancel id is checked first. After that, screen commands are searched before item
	 * commands, and only the first match with a non-null owner is dispatched. If a screen command
	 * and an item command share an id, the screen command wins. An unmatched id does nothing.
	 */
	void onMenuItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id==cancelCommand.getId()) Display.getDisplay((MIDlet) MidpUtil.pApp).closeMenu(); 
		else {
			for (Command mcmd : screenCommands) {
				if(mcmd!=null&&mcmd.getId()==id&&null!=mcmd.owner) {
					dispatch(mcmd);
					return;
				}
			}
			for (Command mcmd : itemCommands) {
				if(mcmd!=null&&mcmd.getId()==id&&null!=mcmd.owner) {
					dispatch(mcmd);
					return;
				}
			}
		}
	}
}
