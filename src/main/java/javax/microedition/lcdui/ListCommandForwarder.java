/*
 * Sends commands on to the list's current listener, replacing Displayable.OK with DISMISS_COMMAND,
 * and does nothing while no listener is set.
 */
package javax.microedition.lcdui;

class ListCommandForwarder implements CommandListener {
	final ListImpl owner;

	ListCommandForwarder(ListImpl owner) {
		this.owner = owner;
	}

	@Override
	public void commandAction(Command c, Displayable d) {
		if (owner.commandListener != null) {
			Command effectiveCommand = (c == Displayable.OK) ? Displayable.DISMISS_COMMAND
					: c;
			owner.commandListener.commandAction(effectiveCommand, d);
		}
	}

}
