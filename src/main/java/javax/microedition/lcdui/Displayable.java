package javax.microedition.lcdui;

import java.util.Vector;

/**
 * Something Display.setCurrent can show: a Canvas or a Screen. Its commands, command listener and
 * ticker go on to the view that shows it.
 */
public abstract class Displayable {
	/**
	 * The OK command, the alert's: the screens' forwarders hand it on as DISMISS_COMMAND.
	 */
	static final Command OK = AlertDialogImpl.okCommand;

	public static final Command DISMISS_COMMAND = new Command("", Command.OK, 0);

	Vector<Command> commands = new Vector<Command>();

	CommandListener commandListener;

	private Ticker ticker;

	/**
	 * The command bar hands the command to this displayable's listener: a command belongs to
	 * what it was last added to.
	 */
	public void addCommand(Command cmd) {
		if (!commands.contains(cmd)) {
			commands.add(cmd);
		}
		cmd.owner = this;
		setCommands(commands);
	}

	public void removeCommand(Command cmd) {
		if (commands.remove(cmd)) {
			setCommands(commands);
		}
	}

	public void setCommandListener(CommandListener l) {
		commandListener = l;
		applyCommandListener(l);
	}

	public Ticker getTicker() {
		return ticker;
	}

	public void setTicker(Ticker ticker) {
		this.ticker = ticker;
		applyTicker(ticker);
	}

	/**
	 * Hands the commands to the view's command bar.
	 */
	void setCommands(Vector<Command> commands) {
	}

	void applyCommandListener(CommandListener l) {
	}

	void applyTicker(Ticker ticker) {
	}
}
