/*
 * Declares the init, update and paint cycle that dialogs implement.
 */
package cn.com.galdetor.layer;

import javax.microedition.lcdui.Graphics;

public interface View {
    public void init();

    public void update();

    public void paint(Graphics g);

}
