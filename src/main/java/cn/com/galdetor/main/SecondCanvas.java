/*
 * Full-screen MIDP canvas, holding a Main reference, that logs its size on creation and paints a
 * fixed 1280×720 area red whatever its actual size.
 */
package cn.com.galdetor.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class SecondCanvas extends Canvas{

    public Main main;
    
    public SecondCanvas(Main main){
        this.main = main;
        this.setFullScreenMode(true); 
        System.out.println("width:"+this.getWidth()+",height:"+this.getHeight());
    }
    
    @Override
    protected void paint(Graphics graphics) {
        graphics.setColor(Main.COLOR_RED);
        graphics.fillRect(0, 0, 1280, 720);
    }

}
