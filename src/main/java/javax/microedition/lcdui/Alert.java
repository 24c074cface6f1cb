package javax.microedition.lcdui;

public class Alert extends Screen {
}
