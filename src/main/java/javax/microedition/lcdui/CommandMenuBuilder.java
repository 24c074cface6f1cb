package javax.microedition.lcdui;

import android.view.ContextMenu;
import android.view.View;

class CommandMenuBuilder implements View.OnCreateContextMenuListener {
	final CommandBar a;

	CommandMenuBuilder(CommandBar cmdBar){
		a = cmdBar;
	}

	/**
	 * Menu order: non-EXIT screen commands, then cancel only if there was one, then non-EXIT item
	 * commands.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
	ContextMenu.ContextMenuInfo menuInfo) {
		if(a.f_2==null) return;
		int count = 0;
		menu.clear();
		for (Command mcmd : a.f_2 ) {
			if(null==mcmd) continue;
			if(mcmd.commandType!=Command.EXIT){
				count++;
				// All items share one group; the priority sets the order.
				menu.add(0xFFF001,mcmd.getId(),mcmd.getPriority(),mcmd.getLabel())
				.setOnMenuItemClickListener(a.c);
			}
		}
		if(count>0) {
			menu.add(0xFFF001,CommandBar.j.getId(),CommandBar.j.getPriority(),CommandBar.j.getLabel())
			.setOnMenuItemClickListener(a.c);
		}
		if(a.g.size()>0) {
			for (Command mcmd : a.g ) {
				if(null==mcmd) continue;
				if(mcmd.commandType!=Command.EXIT) {
					menu.add(0xFFF001,mcmd.getId(),mcmd.getPriority(),mcmd.getLabel())
					.setOnMenuItemClickListener(a.c);
				}
			}
		}
	}
}
