/*
 * Loads and draws the shared top bar, a per-screen title and the bottom bar for one screen code,
 * leaving out the top bar and title on the select-level screen.
 */
package cn.com.galdetor.screens;

import cn.com.galdetor.main.Const;
import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class PublicView {
	
	private byte whichView;
	
	/**
	 * Indexed by whichView to build the title image path, so whichView must be 0 to 14 for any
	 * screen that loads a title.
	 */
	public String[] titleName = {"rank", "help", "", "receive_dragon", "farm","habitat_upgrade","dragon_upgrade","","","select_mode","select_level","challenge_the_temple","", "" ,"hero_of_choice" };
	
	private Image imageTitle, imageTop, imageBottom  ;

	
	
	public PublicView( byte whichView){
		this.whichView = whichView;
		
		loadImage();
	}
	
	public void loadImage(){
		if(whichView != Const.ENTER_SELECT_LEVEL_VIEW)
		{
			imageTop = ImageCache.createImage("/bgImage/public_top.png", false, false);
			imageTitle = ImageCache.createImage("/bgImage/title_"+titleName[getWhichView()]+".png", false, false);
		}
		imageBottom = ImageCache.createImage("/bgImage/zj_public_bottom.png", false, false);
	}
	
	/**
	 * All images are centred at x 320; the title sits 8 pixels below the top, and the bottom bar's
	 * lower edge is at y 526.
	 */
	public void paint( Graphics g){
		
		if(whichView != Const.ENTER_SELECT_LEVEL_VIEW){
			ImageFactory.drawImage(g, imageTop, 320, 0, Graphics.TOP|Graphics.HCENTER);
			ImageFactory.drawImage(g, imageTitle, 320, 8, Graphics.TOP|Graphics.HCENTER);
		}
		ImageFactory.drawImage(g, imageBottom, 320, 526, Graphics.BOTTOM|Graphics.HCENTER);
	}
	
	public void update(){
		
	}
	
	public void release(){
		
		imageBottom = null;
		imageTitle = null;
		imageTop = null;
		
	}

	public byte getWhichView() {
		return whichView;
	}

	/**
	 * Changing the code does not reload images; call loadImage again to get the new title.
	 */
	public void setWhichView(byte whichView) {
		this.whichView = whichView;
	}

	public int getBottomHeight(){
		return ImageFactory.getHeight(imageBottom);
	}
	
	public int getTopHeight(){
		return ImageFactory.getHeight(imageTop)-17;
	}


}
