/*
 * Hands each clicked menu item to its CommandBar; returning false leaves the click to the menu's
 * normal handling too.
 */
package javax.microedition.lcdui;

import android.view.MenuItem;

/**
 * Forwards menu item clicks to a CommandBar.
 */
class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
	final CommandBar commandBar;

	MenuItemClickListener(CommandBar c) {
		this.commandBar = c;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		commandBar.onMenuItemSelected(menuItem);
		return false;
	}
}
