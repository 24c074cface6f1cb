package javax.microedition.lcdui;

public class List extends Screen {
}
