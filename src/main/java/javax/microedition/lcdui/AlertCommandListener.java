/*
 * Routes alert commands: with a listener set, the OK command reaches it as the dismiss command;
 * without one, any command closes the alert at once.
 */
package javax.microedition.lcdui;

class AlertCommandListener implements CommandListener {
	final AlertDialogImpl dialog;
	AlertCommandListener(AlertDialogImpl dialog){
		this.dialog = dialog;
	}
	@Override
	public void commandAction(Command c, Displayable d) {
		if (dialog.commandListener != null) {
			Command command;
			if (c == AlertDialogImpl.okCommand) {
				command = Displayable.DISMISS_COMMAND;
			} else {
				command = c;
			}
			dialog.commandListener.commandAction(command, d);
		}else{
			dialog.showWithDelay(false);
		}
	}
}
