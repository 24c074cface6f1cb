/*
 * Base for game entities. Subclasses must supply paint, init, update, release and loadSprite.
 * loadImage, getImage and getSpriteX do nothing or return null unless overridden. All share a
 * liveness flag that starts false.
 */
package cn.com.galdetor.gamer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.SpriteX;

public abstract class AllObjectParent {
    
    /*****实体是否存活*****/
    private boolean isLive;
       
    
    /*****绘制*****/
    public abstract void paint(Graphics g);
    
    /*****初始*****/
    public abstract void init();
    
    /*****自动调用 主要用于改变实体的属性*****/
    public abstract void update();
    
    /*****注销*****/
    public abstract void release();
    
    /*****加载资源*****/
    public void loadImage() {}
    public abstract void loadSprite();
    
    
    public Image getImage() {
        return null;
    }
    public SpriteX getSpriteX() {
        return null;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean b) {
        isLive = b;
    }
}
