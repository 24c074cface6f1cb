/*
 * Shows a purchase confirmation for a dragon egg. It places the message text, loads a picture of
 * one egg and draws it over the frame1 background. Confirming first drops the view and then calls
 * updateBuyDragon on the shared logic object, so that object must stay usable after the frame is
 * gone.
 */
package cn.com.galdetor.screens.frame;

import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class BuyDragonEggFrame extends ParentFrame{
	private ParentLogic logic;
	private Image image;
	/**
	 * Both constructors need isNameColor true, because ParentFrame creates the AnalyseChar only in
	 * that case; with false the three position setters act on null.
	 */
	public BuyDragonEggFrame(MainCanvas mainCanvas, String strWord,
			boolean isNameColor, int x, int y,ParentLogic logic) {
		super(mainCanvas, strWord, isNameColor, x, y);
		this.logic = logic;
		getAnalyseChar().setxPos(300+15);
		getAnalyseChar().setyPos(175+33);
		getAnalyseChar().setWidth(160);
		image = ImageCache.createImage("/dragonEggSelect/"+"dragon_egg_"+logic.getSelectionIdx()+".png", false, false);
	}
	
	public BuyDragonEggFrame(MainCanvas mainCanvas, String strWord,
			boolean isNameColor, int x, int y,ParentLogic logic,int i) {
		super(mainCanvas, strWord, isNameColor, x, y);
		this.logic = logic;
		getAnalyseChar().setxPos(300+15);
		getAnalyseChar().setyPos(175+33);
		getAnalyseChar().setWidth(160);
		image = ImageCache.createImage("/dragonEggSelect/"+"dragon_egg_"+i+".png", false, false);
	}

	public void loadImage() {
		setImgBg(ImageCache.createImage("/frameImage/frame1.png", false, false));
	}
	public void paintOther(Graphics g){
		ImageFactory.drawImage(g, image, 500+50, 320+75, 33,false);
	}
	public void releaseOther() {
		image = null;
	}
	/**
	 * These empty overrides keep the selection at its default value 0, which is SURE, so the
	 * buttons cannot move.
	 */
	@Override
	public void nextIndex() {
		
	}
	@Override
	public void upIndex() {
		
	}
	@Override
	public void doAction() {
		doEnter();
		logic.updateBuyDragon();
	}
	@Override
	public void doEnter() {
		getMain().dropView();
	}
}
