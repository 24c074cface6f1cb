/*
 * Shows a gift-pack screen for the hall logic in one of two layouts, chosen once by index. Layout
 * 0 shows only a background and a select box. Any other value gives the inner page: title, floor,
 * three coin piles and a blinking buy button. isSelect decides whether the box sits on the buy
 * button or on a small top-right spot, and keyFire calls buyGift or giftExit to match. update
 * steps frame, whose parity drives the blinking and the box colour.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.logic.UltramanHallLogic;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class GiftUi {
	private Image bg;
	private Image imageSelectBoxBlue;
	private Image imageSelectBoxYellow;
	public UltramanHallLogic logic;
	
	private Image giftFloor;
	private Image but1;
	private Image[] coinImg;
	private Image title;
	private Image speak;
	
	private int frame;
	/**
	 * init, paint and Release all branch on this value, so which images exist depends on it.
	 */
	private int index; //0首先页，1内页
	/**
	 * False keeps the box on the buy button, so keyFire buys; true moves it to the top-right spot,
	 * so keyFire exits.
	 */
	private boolean isSelect = false;
	
	public GiftUi(UltramanHallLogic logic,int index) {
		this.logic = logic;
		this.index = index;
		init();
	}
	
	/**
	 * Only the inner page fills coinImg, from coin1 to coin3. Both layouts load the select-box
	 * images.
	 */
	public void init() {
		if(index == 0){
			bg = ImageCache.createImage("/bg/giftBg.png",false,false);
		}else {
			bg = ImageCache.createImage("/hall/gift/giftBg.png",false,false);
			but1 = ImageCache.createImage("/ui/but1.png",false,false);
			giftFloor = ImageCache.createImage("/hall/gift/giftFloor.png",false,false);
			title = ImageCache.createImage("/hall/gift/title1.png",false,false);
			speak = ImageCache.createImage("/hall/gift/speak1.png",false,false);
			coinImg = new Image[3];
			for (int i = 0; i < coinImg.length; i++) {
				coinImg[i] = ImageCache.createImage("/hall/sign/coin" + (i+1) + ".png",false,false);
			}
		}
		imageSelectBoxBlue = ImageCache.createImage("/ui/image_select_box_blue.png");
		imageSelectBoxYellow = ImageCache.createImage("/ui/image_select_box_yellow.png");
	}
	
	public void paint(Graphics g) {
		if(index ==0){
			firstPaint(g);
		}else {
			giftPaint(g);
		}
	}
	
	private void firstPaint(Graphics g){
		ImageFactory.drawImage(g, bg, 640, 360, Graphics.VCENTER | Graphics.HCENTER, false);
		if(!isSelect){
			// The overload turns 126x60 at (410, 580) into a 166x100 box at (420, 595).
			paintSelectBox(g,126,60,410,580);
		}else {
			paintSelectBox(g,50,50,1104,58);	
		}
	}
	
	/**
	 * Unlike the dialog versions, this passes the image width and frame height through without
	 * taking 10 px off.
	 */
	public void paintSelectBox(Graphics g, Image img, int framenum, int x, int y) {
		paintSelectBox(g, ImageFactory.getWidth(img) , ImageFactory.getHeight(img) / framenum , x, y);
	}
	
	public void paintSelectBox(Graphics g, int w, int h, int x, int y) {
		if (frame % 2 == 0) {
			BaseView.paintSelectBox(g, imageSelectBoxYellow, w + 40, h + 40, x + 10, y + 15, frame);
		}else {
			BaseView.paintSelectBox(g, imageSelectBoxBlue, w + 40, h + 40, x + 10, y + 15, frame);
		}
	}
	
	private void giftPaint(Graphics g){
		//背景
		ImageFactory.drawImage(g, bg , 640,400, Graphics.VCENTER | Graphics.HCENTER, false);
		//巨福利标题
		ImageFactory.drawImage(g, title , 635,254, Graphics.VCENTER | Graphics.HCENTER, false);
		//礼包地板
		ImageFactory.drawImage(g, giftFloor , 635,395, Graphics.VCENTER | Graphics.HCENTER, false);
		//金币堆
		for (int i = 0; i < coinImg.length; i++) {
			// Piles sit 120 px apart: x = 515, 635 and 755.
			ImageFactory.drawImage(g, coinImg[i] ,  i*120 - 125 + 640, 395, Graphics.VCENTER | Graphics.HCENTER, false);
		}
		//立即兑换按钮
		logic.drawBlinkBut5(g, but1, 640, 566, !isSelect, frame % 2);
		//框选 
		if(!isSelect){
			// framenum 2 makes but1 count as a two-frame strip, so the box uses half its height.
			paintSelectBox(g,but1,2,640,535);
		}else {
			paintSelectBox(g,35,35,885,218);
		}
		
	}
	
	

	

	/**
	 * Left and right map onto down and up: keyDown puts the box back on the buy button, and keyUp
	 * changes nothing.
	 */
	public void keyLeft() {
		keyDown();
	}
	
	public void keyRight() {
		keyUp();
	}

	public void keyUp() {
		
	}

	
	public void keyDown() {
		isSelect = false;
	}
	
	/**
	 * isSelect alone decides between exiting and buying.
	 */
	public void keyFire() {
			if(isSelect){
				keyNum0();
			}else {
				logic.buyGift();
			}
	}
	
	public void keyNum0() {
		logic.giftExit();
	}
	
	
	/**
	 * Wraps at 100000 to keep the counter bounded while frame % 2 keeps alternating.
	 */
	public void update() {
		frame++;
		if (frame > 100000) {
			frame = 0;
		}
	}
	
	/**
	 * Follows the same branches as init, so coinImg is only walked on the inner page, where it was
	 * created.
	 */
	public void Release() {
		if(index == 0){
			bg = null;
		}else {
			bg = null;
			but1 = null;
			giftFloor = null;
			title = null;
			speak = null;
			for (int i = 0; i < coinImg.length; i++) {
				coinImg[i] = null;
			}
		}
		imageSelectBoxBlue = null;
		imageSelectBoxYellow=null;
	}
}
