package javax.microedition.lcdui;

/**
 * Something Display.setCurrent can show: a Canvas or a Screen.
 */
public abstract class Displayable {
}
