/*
 * Draws an end-of-round screen for a game type and forwards the player's two-way choice to the
 * logic object. Left and right toggle selIndex between 0 and 1, doAction sends it to logic.exit,
 * and doExit always sends 1. update advances a frame counter whose parity makes the selection box
 * alternate between yellow and blue images, and release drops the images and the digit sprite.
 */
package cn.com.galdetor.heroOfChoice;

import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;
import tool.SpriteX;

public class ShootOver {
	
	private ParentLogic logic;
	
	private Image overHall;
	
	private Image imageSelectBoxBlue;

	private Image imageSelectBoxYellow;
	
	private int frame;
	
	private int selIndex;
	
	private int gameType;

	private SpriteX lvNum;
	
	private int scoreNum;
	
	
	
	public ShootOver(ParentLogic logic,int gameType){
		this.logic = logic;
		this.gameType = gameType;
		loadImage();
		loadSprite();
	}
	
	public ShootOver(ParentLogic logic,int score,int gameType){
		this.logic = logic;
		this.scoreNum = score;
		this.gameType = gameType;
		loadImage();
		loadSprite();
	}
	
	public void update(){
		frame++;
		// Wrapping keeps the counter far from int overflow while preserving the even/odd
		// alternation.
		if (frame > 1000000) {
			frame = 0;
		}
	}
	
	public void doAction(){
		logic.exit(selIndex);
	}
	
	public void doLeft(){
		if(selIndex == 1){
			selIndex = 0;
		}
	}
	
	public void doRight(){
		if(selIndex == 0){
			selIndex = 1;
		}
	}
	
	public void doExit(){
		logic.exit(1);
	}
	
	public void paint(Graphics g){
		// The panel image and its position depend on gameType: type 1 draws at (640, 0), type 2 at
		// (670, 110).
		ImageFactory.drawImage(g, overHall, 640+(gameType-1)*30, 110*(gameType-1), Graphics.TOP | Graphics.HCENTER, false);
		if(gameType == 2){
			// Only game type 2 shows the score, drawn with the digit sprite at (680, 300).
			BaseView.paintBySprite(g, lvNum, String.valueOf(this.scoreNum), 680, 300, 0, 0);
		}
		// The box sits at x 534 for choice 0 and 803 for choice 1, since each step adds 269.
		paintSelectBox(g, 170, 60, (269*selIndex)+534, 482);
	}
	
	public void paintSelectBox(Graphics g,int width, int height,int fx,int fy){
		// Alternates images every frame; the box is drawn 20 pixels wider and taller and shifted
		// 10 right and 15 down.
		if (frame % 2 == 0) {
			BaseView.paintSelectBox(g, imageSelectBoxYellow, (width+20),
					(height+20), fx+10, fy +15, frame);
		} else {
			BaseView.paintSelectBox(g, imageSelectBoxBlue, (width+20),
					(height+20), fx+10, fy+15, frame);
		}
	}
	
	public void paintISObject(Graphics g){
		paintInformation(g);
	}
	
	public void loadImage(){
		overHall = ImageCache.createImage("/ui/overHall"+gameType+".png",(byte) 1,false);
			
		imageSelectBoxBlue = ImageCache.createImage("/ui/image_select_box_blue.png");

		imageSelectBoxYellow = ImageCache.createImage("/ui/image_select_box_yellow.png");
	}
	
	public void release(){
		overHall = null;
		imageSelectBoxBlue = null;
		imageSelectBoxYellow = null;
		
		if(lvNum!=null){
			lvNum.destory();
		}
		
		lvNum = null;
	}
	
	public void loadSprite(){
		try{
			// A failure here only prints the trace, leaving lvNum null.
			this.lvNum = new SpriteX("/sprite/num1.sprite",ImageCache.createImage("/ui/num1.png",(byte) 1,false),false);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void doDown() {
	}

	public void doUp() {
	}

	public void init() {
	}

	public void loadExplainImage() {
	}

	public void loadTemporary() {
	}

	public void paintInformation(Graphics g) {
	}

	public void paintLocalBackground(Graphics g) {
	}

	public void releaseTemporary() {
	}
}
