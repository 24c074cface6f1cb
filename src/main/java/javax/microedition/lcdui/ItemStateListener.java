/*
 * Told by a form when a user changes one of its items.
 */
package javax.microedition.lcdui;

public interface ItemStateListener {
	void itemStateChanged(Item item);
}
