/*
 * Passes command actions to a FormDialog's current command listener and swaps Displayable.OK for
 * DISMISS_COMMAND. While no listener is set, a command is dropped.
 */
package javax.microedition.lcdui;

class FormCommandForwarder implements CommandListener {
	final FormDialog dialog;

	FormCommandForwarder(FormDialog dialog){
		this.dialog=dialog;
	}
	public void commandAction(Command c, Displayable d) {
		if (dialog.commandListener != null) {
			if (c == Displayable.OK) c =  Displayable.DISMISS_COMMAND;
			dialog.commandListener.commandAction(c, (Displayable)d);
		}
	}
}
