package javax.microedition.lcdui;

public class Command {
	public static final int SCREEN = 1;
	public static final int BACK = 2;
	public static final int CANCEL = 3;
	public static final int OK = 4;
	public static final int HELP = 5;
	public static final int STOP = 6;
	public static final int EXIT = 7;
	public static final int ITEM = 8;

	private static int lastId;

	private final String label;
	private final int priority;
	private final int id;

	public Command(String label, int commandType, int priority) {
		this.label = label;
		this.commandType = commandType;
		this.priority = priority;
		synchronized (Command.class) {
			id = ++lastId;
		}
	}

	/**
	 * The command type.
	 */
	int commandType;

	/**
	 * What the command was last added to: an Item or a Displayable. The command bar hands the
	 * command to its listener.
	 */
	Object owner;

	public String getLabel() {
		return label;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * An id no other command has; the command bar's menu item id.
	 */
	int getId() {
		return id;
	}
}
