/*
 * Receives a command chosen for an item, together with that item.
 */
package javax.microedition.lcdui;

public interface ItemCommandListener {
	void commandAction(Command c, Item item);
}
