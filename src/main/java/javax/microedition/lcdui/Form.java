package javax.microedition.lcdui;

public class Form extends Screen {
}
