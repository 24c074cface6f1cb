package javax.microedition.lcdui;

public class TextBox extends Screen {
}
