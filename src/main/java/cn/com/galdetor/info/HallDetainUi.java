/*
 * Shows a two-button hall prompt whose text depends on gameType: 0 gives one message, and any
 * other value gives the other. paint draws the frame background, two lines of text through the
 * hall logic, and the buttons with a select box that changes colour with frame parity. keyLeft and
 * keyRight pick a button. keyFire on button 0 calls buyGold, and on button 1 it calls UpgradeExit,
 * both with gameType.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.logic.UltramanHallLogic;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class HallDetainUi {
	private Image bg;
	private Image imageSelectBoxBlue;
	private Image imageSelectBoxYellow;
	private UltramanHallLogic logic;
	
	private Image[] but;
	/**
	 * Starts at 0, so the first button, which leads to buyGold, is highlighted at first.
	 */
	private int selIndex = 0;
	private int frame;
	/**
	 * Besides picking the text, this value is passed on to buyGold and UpgradeExit.
	 */
	private int gameType;
	
	public HallDetainUi(UltramanHallLogic logic,int gameType) {
		this.logic = logic;
		this.gameType = gameType;
		init();
	}
	
	/**
	 * paint needs every image loaded here; but[0] and but[1] come from btn1.png and btn2.png.
	 */
	public void init() {		
		imageSelectBoxBlue = ImageCache.createImage("/ui/image_select_box_blue.png");
		imageSelectBoxYellow = ImageCache.createImage("/ui/image_select_box_yellow.png");
		bg = ImageCache.createImage("/DB/frame.png",false,false);
		but = new Image[2];
		for (int i = 0; i < but.length; i++) {
			but[i] = ImageCache.createImage("/ui/btn" + (i+1) + ".png",false,false);
		}		
	}
	
	public void paint(Graphics g) {
		ImageFactory.drawImage(g, bg, 640, 360, Graphics.VCENTER | Graphics.HCENTER, false);
		g.setColor(0xffffff);
		g.setFont(GameConsts.font_M);
		// Each prompt is two lines at x 460, on y 280 and 340.
		if(gameType == 0){
			logic.drawString(g, "每日答题尚未完成,", 460, 280, 0);
			logic.drawString(g, "是否立即参加？", 460, 340, 0);
		}else {
			logic.drawString(g, "作战室可强化奥特曼，", 460, 280, 0);
			logic.drawString(g, "是否立即前往？", 460, 340, 0);
		}
		// Buttons sit 200 px apart, at x 540 and 740 with y 470; the box is sized from but[0] and
		// drawn at y 465.
		for (int i = 0; i < but.length; i++) {
			if(i == selIndex) {
				drawBlinkBut6(g, but[i], 540 + i * 200, 470, i == selIndex, frame % 2);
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
	 * Takes 10 px off the width and the per-frame height before the other overload adds 40 to
	 * each.
	 */
	public void paintSelectBox(Graphics g, Image img, int framenum, int x, int y) {
		paintSelectBox(g, ImageFactory.getWidth(img) - 10, ImageFactory.getHeight(img) / framenum - 10, x, y);
	}
	
	/**
	 * Even frames use the yellow box and odd frames the blue one, shifted by (+10, +15).
	 */
	public void paintSelectBox(Graphics g, int w, int h, int x, int y) {
		if (frame % 2 == 0) {
			BaseView.paintSelectBox(g, imageSelectBoxYellow, w + 40, h + 40, x + 10, y + 15, frame);
		}else {
			BaseView.paintSelectBox(g, imageSelectBoxBlue, w + 40, h + 40, x + 10, y + 15, frame);
		}
	}
	
	/**
	 * paint must not run after this because every image has been nulled.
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
	 * Inside this branch selIndex is always 0, so buyGold always receives 0 as its second
	 * argument.
	 */
	public void keyFire() {
		if(selIndex == 0){
			logic.buyGold(gameType,selIndex);
		}else {
			keyNum0();
		}
	}
	
	public void keyNum0() {
		logic.UpgradeExit(gameType);
	}
	
	/**
	 * Wraps after one million so the counter stays bounded.
	 */
	public void update() {
		frame++;
		if (frame > 1000000) {
			frame = 0;
		}
	}
}
