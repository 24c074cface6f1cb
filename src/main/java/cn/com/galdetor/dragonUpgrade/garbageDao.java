/*
 * Models one garbage item that scrolls left. It stores a position, a selection index and a garbage
 * index, and loads its image from the garbage index. paint draws the image at the current
 * position, and each update call moves it 6 pixels left. An item counts as an "answer" when its
 * garbage index is below 19. isLive starts false and changes only through its setter.
 */
package cn.com.galdetor.dragonUpgrade;

import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class garbageDao {

    private int posX;
    private int posY;
    private int selIndex;
    private int garbageIndex;
    private Image garbage;
    /**
     * Not set by the constructor, so it starts false.
     */
    private boolean isLive;
    private boolean isAnswer;

    public garbageDao(int posX, int posY, int selIndex, int garbageIndex) {
        super();
        this.posX = posX;
        this.posY = posY;
        this.selIndex = selIndex;
        this.garbageIndex = garbageIndex;


        // Indices 0 to 18 give true and 19 or above give false. setAnswer can override this later.
        if (garbageIndex < 19) {
            isAnswer = true;
        } else {
            isAnswer = false;
        }

        // The file number is one-based: garbageIndex 0 loads rubbish1.png and garbageIndex 19
        // loads rubbish20.png. setGarbageIndex later does not reload the image.
        garbage = ImageCache.createImage("/garbage/rubbish"+(garbageIndex+1)+".png", false, false);
    }

    public void paint(Graphics g) {
        // 0x11 is the MIDP value of Graphics.HCENTER | Graphics.TOP.
        ImageFactory.drawImage(g, garbage, posX, posY, 0x11, false);
    }

    public void Release() {
        garbage = null;
    }

    /**
     * Has no bounds check. The caller decides when an item has left the screen by reading getPosX.
     */
    public void update() {
        posX -= 6;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public int getSelIndex() {
        return selIndex;
    }

    public void setSelIndex(int selIndex) {
        this.selIndex = selIndex;
    }

    public int getGarbageIndex() {
        return garbageIndex;
    }

    public void setGarbageIndex(int garbageIndex) {
        this.garbageIndex = garbageIndex;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

}
