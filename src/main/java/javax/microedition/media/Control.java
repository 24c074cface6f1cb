package javax.microedition.media;

/**
 * A control a Player hands out through getControl and getControls.
 */
public interface Control {
}
