/*
 * Shows one animated main-menu sprite, chosen by type, at a given position. For type 2, action 0
 * plays through once and then switches to action 1.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.SpriteX;

public class MainMenuInfo{
	private SpriteX spriteX;
	private int type;
	private int x;
	private int y;
	/**
	 * Loading happens in the constructor, so the sprite exists before update or paint is called.
	 */
	public MainMenuInfo(int type,int x,int y) {
		this.type=type;
		this.x=x;
		this.y=y;
		loadImage();
		init();
	}
	
	public void loadImage(){
		try {
			Image img = ImageCache.createImage("/mainMenu/main_menu_info_"+type+".png",(byte)1, false);
			spriteX = new SpriteX("/sprite/sprite_main_menu_info_"+type+".sprite", img, false);
			spriteX.setAction(0);
			spriteX.setPosition(x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setPositionX(int x){
		this.x=x;
		spriteX.setPosition(this.x, y);
	}
	public void update(){
		// When type 2's intro action reaches its last frame, switch to the follow-up action.
		if(type==2&&spriteX.getAction()==0&&spriteX.getFrame()==(spriteX.getSequenceLength()-1)){
			spriteX.setAction(1);
		}
		spriteX.nextFrame();
	}
	public void paint(Graphics g){
		
	}
	public void paintISObject(Graphics g){
		spriteX.paint(g);
	}
	public void paintLocalBackground(Graphics g){
	}
		
	public void init(){
		
	}
	/**
	 * Frees the sprite; no further update or paint call may follow.
	 */
	public void release(){
		spriteX.destory();
		spriteX=null;
	}
}
