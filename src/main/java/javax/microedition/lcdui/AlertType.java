package javax.microedition.lcdui;

/**
 * The kind of an Alert.
 */
public class AlertType {
	protected AlertType() {
	}
}
