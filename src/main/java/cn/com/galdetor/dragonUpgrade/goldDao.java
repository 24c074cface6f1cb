package cn.com.galdetor.dragonUpgrade;

import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ISObject;
import tool.SpriteX;
import tool.SpriteXObject;

/**
 * Plays a sprite animation once at a fixed point. gameType 0 loads the qian image and sprite, and
 * any other value loads the die pair. The sprite is wrapped in a SpriteXObject tied to the given
 * logic. Each update advances one frame, and when the last frame of the sequence is reached the
 * sprite is destroyed and both references are cleared, after which paint and update do nothing.
 * Release clears them early the same way. isLive is set true at construction and only setLive
 * changes it, so it stays true after the animation ends.
 */
public class goldDao {

    private int posX;
    private int posY;
    private ParentLogic logic;
    private SpriteX sprite;
    private ISObject object;
    private boolean isLive;
    private int gameType;

    public goldDao(ParentLogic logic,int posX, int posY,int gameType) {
        super();
        this.logic = logic;
        this.posX = posX;
        this.posY = posY;
        this.gameType=gameType;
        isLive=true;
        // Called after the fields are assigned, because init reads gameType, posX and posY.
        init();
    }

    private void init() {
        try {
            if(gameType==0){
                Image image = ImageCache.createImage("/garbage/qian.png", false, false);
                sprite = new SpriteX("/sprite/qian.sprite",image, false);
            }else{
                Image image = ImageCache.createImage("/garbage/die.png", false, false);
                sprite = new SpriteX("/sprite/die.sprite",image, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sprite is positioned only here. Later calls to setPosX or setPosY change the stored
        // fields but not where the sprite is drawn.
        sprite.setPosition(posX, posY);
        object = new SpriteXObject(logic, sprite, true, true);
    }

    public void paint(Graphics g) {
        if (object != null) {
            object.paint(g);
        }
    }

    public void Release() {
        // Checking object makes a second Release, or a Release after the animation finished, do
        // nothing, since sprite and object are always cleared together.
        if (object != null) {
            sprite.destory();
            sprite = null;
            object = null;
        }
    }

    public void update() {
        if (object != null) {
            sprite.nextFrame();
            // With a sequence length of 5, the update that advances to frame 4 destroys the sprite
            // instead of calling updateISObject. That last frame is therefore never drawn through
            // the wrapped object.
            if (sprite.getFrame() == sprite.getSequenceLength() - 1) {
                sprite.destory();
                sprite = null;
                object = null;
            } else {
                object.updateISObject();
            }
        }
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

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

}
