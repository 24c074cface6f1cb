/*
 * Shows a two-button exit confirmation for one of three logic types: game, match or course. Each
 * constructor stores its logic, sets gameType to 0, 1 or 2, and calls init to load images. paint
 * draws the background, the prompt through the matching logic's drawString, and the two buttons
 * with a select box around the chosen one. update advances frame, whose parity switches the box
 * colour. keyFire either calls that logic's exit or falls through to keyNum0, which calls
 * GameExit.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.logic.UltramanCourseLogic;
import cn.com.galdetor.logic.UltramanGameLogic;
import cn.com.galdetor.logic.UltramanMatchLogic;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class GameExitUi {
	private Image bg;
	private Image imageSelectBoxBlue;
	private Image imageSelectBoxYellow;
	private UltramanGameLogic logic;
	private UltramanMatchLogic mlogic;
	private UltramanCourseLogic clogic;
	private Image[] but;
	/**
	 * Starts at 1, so the dialog opens on the second button, and an immediate keyFire goes to
	 * keyNum0 rather than exit.
	 */
	private int selIndex = 1;
	
	private int frame;
	/**
	 * Only the logic field matching this value is set, and paint, keyFire and keyNum0 only
	 * dereference that one.
	 */
	private int gameType;
	public GameExitUi(UltramanCourseLogic logic) {
		this.clogic = logic;
		gameType = 2;
		init();
	}
	
	public GameExitUi(UltramanGameLogic logic) {
		this.logic = logic;
		gameType = 0;
		init();
	}
	
	public GameExitUi(UltramanMatchLogic logic){
		this.mlogic = logic;
		gameType = 1;
		init();
	}
				
	/**
	 * Every constructor calls this, and paint needs all of these images; but[0] comes from
	 * btn1.png and but[1] from btn2.png.
	 */
	public void init() {		
		imageSelectBoxBlue = ImageCache.createImage("/ui/image_select_box_blue.png");
		imageSelectBoxYellow = ImageCache.createImage("/ui/image_select_box_yellow.png");
		bg = ImageCache.createImage("/dialog/beckonsBg.png",false,false);
		but = new Image[2];
		for (int i = 0; i < but.length; i++) {
			but[i] = ImageCache.createImage("/ui/btn" + (i+1) + ".png",false,false);
		}		
	}
	
	public void paint(Graphics g) {
		ImageFactory.drawImage(g, bg, 640, 360, Graphics.VCENTER | Graphics.HCENTER, false);
		g.setColor(0xffffff);
		g.setFont(GameConsts.font_M);
		if(gameType == 0){
			logic.drawString(g, "光之国还需要你来拯救,", 460, 280, 0);
			logic.drawString(g, "是否退出战斗？", 460, 340, 0);
		}else if(gameType == 1){
			mlogic.drawString(g, "是否退出本次银河争霸赛？", 460, 300, 0);
		}else if(gameType == 2){
			clogic.drawString(g, "是否退出本次银河争霸赛？", 460, 300, 0);
		}
		// Buttons sit 200 px apart, centred at y 470: button 0 at x 540 and button 1 at x 740.
		for (int i = 0; i < but.length; i++) {
			if(i == selIndex) {
				drawBlinkBut6(g, but[i], 540 + i * 200, 470, i == selIndex, frame % 2);
				// The box takes its size from but[0] for either button and sits 5 px above the
				// button centre.
				paintSelectBox(g, but[0], 1, 540 + i * 200, 465);
			}else {
				drawBlinkBut6(g, but[i], 540 + i * 200, 470, i == selIndex, frame % 2);
			}
		}
	}	
	
	public void drawBlinkBut6(Graphics g, Image img, int x, int y, boolean blink, int frame) {
		int imgWidth = ImageFactory.getWidth(img);
		int imgHeight = ImageFactory.getHeight(img);
		if(blink) {
			ImageFactory.drawRegion(g, img, 0, 0, imgWidth, imgHeight, 0, x, y, Graphics.VCENTER | Graphics.HCENTER);
		}else {
			ImageFactory.drawRegion(g, img, 0, 0, imgWidth, imgHeight, 0, x, y, Graphics.VCENTER | Graphics.HCENTER);
		}
	}
	
	/**
	 * Takes 10 px off each dimension and divides the height by framenum. For example, a 120x60
	 * image with framenum 1 gives 110x50, which the other overload grows to a 150x90 box.
	 */
	public void paintSelectBox(Graphics g, Image img, int framenum, int x, int y) {
		paintSelectBox(g, ImageFactory.getWidth(img) - 10, ImageFactory.getHeight(img) / framenum - 10, x, y);
	}
	
	/**
	 * Yellow on even frames and blue on odd, so the box colour changes on every update. The box is
	 * drawn 40 px larger and shifted by (+10, +15).
	 */
	public void paintSelectBox(Graphics g, int w, int h, int x, int y) {
		if (frame % 2 == 0) {
			BaseView.paintSelectBox(g, imageSelectBoxYellow, w + 40, h + 40, x + 10, y + 15, frame);
		}else {
			BaseView.paintSelectBox(g, imageSelectBoxBlue, w + 40, h + 40, x + 10, y + 15, frame);
		}
	}
	
	/**
	 * Nulls every image and the button array, so paint must not run after this.
	 */
	public void Release() {
		imageSelectBoxBlue = null;
		imageSelectBoxYellow=null;
		bg = null;
		for (int i = 0; i < but.length; i++) {
			but[i] = null;
		}
		but = null;
	}
	
	public void keyLeft() {
		selIndex = 0;
	}
	
	public void keyRight() {
		selIndex = 1;
	}
	
	/**
	 * Button 0 passes 1 to exit for the game logic and 3 for match or course; button 1 does the
	 * same as keyNum0.
	 */
	public void keyFire() {
		if(selIndex == 0){
			if(gameType == 0){
				logic.exit(1);
			}else if(gameType ==1){
				mlogic.exit(3);
			}else if(gameType ==2){
				clogic.exit(3);
			}
		}else {
			keyNum0();
		}
	}
	
	/**
	 * A gameType other than 0, 1 or 2 would make this do nothing.
	 */
	public void keyNum0() {
		if(gameType == 0){
			logic.GameExit();
		}else if(gameType ==1){
			mlogic.GameExit();
		}else if(gameType ==2){
			clogic.GameExit();
		}
	}
	
	/**
	 * Resets frame after it passes one million, so the counter never overflows and frame % 2 keeps
	 * alternating.
	 */
	public void update() {
		frame++;
		if (frame > 1000000) {
			frame = 0;
		}
	}
}
