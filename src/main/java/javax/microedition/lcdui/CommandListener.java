/*
 * Declares the callback that gets a Command with the Displayable it came from.
 */
package javax.microedition.lcdui;

public interface CommandListener {
	void commandAction(Command c, Displayable d);
}
