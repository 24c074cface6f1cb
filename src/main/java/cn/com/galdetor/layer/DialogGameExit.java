/*
 * Draws an exit dialog made of a background and two buttons, with a flashing selection box around
 * the button that selIndex names. Left and right set the selection directly to 0 or 1, and fire on
 * button 1 calls keyNum0, which is empty here. update advances frame on each tick, and
 * paintSelectBox uses it to switch between yellow and blue. The constructor runs init, which must
 * come before paint. After Release the image fields are null, so paint throws until init runs
 * again.
 */
package cn.com.galdetor.layer;

import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class DialogGameExit extends DefDialog {

    public DialogGameExit() {
        init();
    }

    private Image bg;
    private Image[] but;
    private int frame;

    @Override
    public void init() {
        bg = ImageCache.createImage("/buy/DB.png", false, false);

        // Button images are named but1.png and but2.png, counting from 1.
        but = new Image[2];
        for (int i = 0; i < but.length; i++) {
            but[i] = ImageCache.createImage("/buy/but" + (i + 1) + ".png", false, false);
        }

        imageSelectBoxBlue = ImageCache.createImage("/ui/image_select_box_blue.png");
        imageSelectBoxYellow = ImageCache.createImage("/ui/image_select_box_yellow.png");
    }

    @Override
    public void paint(Graphics g) {
        System.out.println( "DialogGameExit      Graphics        ----------->" );
        g.translate( 0, 0 );

        ImageFactory.drawImage(g, bg, 320, 260, 3, false);

        for (int i = 0; i < but.length; i++) {
            // Button i is drawn at x = 371 + 282 * i, so x is 371 and 653, both at y = 341.
            ImageFactory.drawImage(g, but[i], (i * 282+371), 341, 3, false);
        }

        // Sized from the first button for both positions; the x formula matches the buttons', so
        // the box follows selIndex.
        paintSelectBox(g, ImageFactory.getWidth(but[0]), ImageFactory.getHeight(but[0]), 371+selIndex*282, 341);


        g.translate( 0, 0 );

    }

    public void paintSelectBox(Graphics g, int width, int height, int x, int y) {
        // Even frames draw yellow and odd frames blue, so the colour changes on every update.
        if (0 == frame % 2) {
            BaseView.paintSelectBox(g, imageSelectBoxYellow, width + 30, height + 30, x + 10, y + 15, frame);
        } else {
            BaseView.paintSelectBox(g, imageSelectBoxBlue, width + 30, height + 30, x + 10, y + 15, frame);
        }
    }

    @Override
    public void Release() {
        bg = null;
        for (int i = 0; i < but.length; i++) {
            but[i] = null;
        }
        but = null;

        imageSelectBoxBlue = null;
        imageSelectBoxYellow = null;
    }

    /**
     * Starts at 0 and is changed only by keyLeft and keyRight, so it is always 0 or 1.
     */
    private int selIndex;
    
    @Override
    public void keyLeft()
    {
    	selIndex=0;
    }

    @Override
    public void keyRight()
    {
    	selIndex=1;
    }
    
    @Override
    public void keyFire() {
    	// Only the second button acts on fire; fire on the first does nothing.
    	if(selIndex!=0)
    	{
			keyNum0();
		}
    }

    @Override
    public void keyNum0() {
    }

    @Override
    public void update() {
        // Resets to 0 once frame passes one million, which keeps it far below int overflow.
        if (++frame > 1000000) {
            frame = 0;
        }
    }

}
