package javax.microedition.lcdui;

class FormCommandForwarder implements CommandListener {
	final FormDialog a;

	FormCommandForwarder(FormDialog dialog){
		this.a=dialog;
	}
	public void commandAction(Command c, Displayable d) {
		if (a.q != null) {
			// OK reaches the listener as DISMISS_COMMAND; without a listener nothing happens.
			if (c == Displayable.OK) c =  Displayable.DISMISS_COMMAND;
			a.q.commandAction(c, (Displayable)d);
		}
	}
}
