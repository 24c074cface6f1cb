/*
 * Fills the menu button's context menu in three steps: first each non-EXIT screen command, then a
 * cancel entry, then each non-EXIT item command. Every entry uses the bar's shared click listener.
 */
package javax.microedition.lcdui;

import android.view.ContextMenu;
import android.view.View;

class CommandMenuBuilder implements View.OnCreateContextMenuListener {
	final CommandBar commandBar;

	CommandMenuBuilder(CommandBar cmdBar){
		commandBar = cmdBar;
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
	ContextMenu.ContextMenuInfo menuInfo) {
		if(commandBar.screenCommands==null) return;
		int count = 0;
		menu.clear();
		for (Command mcmd : commandBar.screenCommands ) {
			if(null==mcmd) continue;
			if(mcmd.commandType!=Command.EXIT){
				count++;
				// The command id becomes the menu item id, which onMenuItemSelected uses to find
				// the command again. The command's priority sets the item's order.
				menu.add(0xFFF001,mcmd.getId(),mcmd.getPriority(),mcmd.getLabel())
				.setOnMenuItemClickListener(commandBar.menuItemClickListener);
			}
		}
		// Cancel is added only after at least one screen command. A menu built from item commands
		// alone has no cancel entry.
		if(count>0) {
			menu.add(0xFFF001,CommandBar.cancelCommand.getId(),CommandBar.cancelCommand.getPriority(),CommandBar.cancelCommand.getLabel())
			.setOnMenuItemClickListener(commandBar.menuItemClickListener);
		}
		if(commandBar.itemCommands.size()>0) {
			for (Command mcmd : commandBar.itemCommands ) {
				if(null==mcmd) continue;
				if(mcmd.commandType!=Command.EXIT) {
					menu.add(0xFFF001,mcmd.getId(),mcmd.getPriority(),mcmd.getLabel())
					.setOnMenuItemClickListener(commandBar.menuItemClickListener);
				}
			}
		}
	}
}
