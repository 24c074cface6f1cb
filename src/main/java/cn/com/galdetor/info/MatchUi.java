/*
 * Draws and scrolls a battle-map heads-up display, like MapUi but without towers or a stage
 * marker: a background shifted left by focusX, the board, an energy bar scaled by diamond over
 * maxDiamond, and three empty head slots. init loads the images for mapId. update moves focusX by
 * speed according to gameType, and paint reads that offset.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

/**
 * <pre>
 * 游戏内选择战斗地图
 * </pre>
 */
public class MatchUi
{
	//底板
	private Image board;
	private Image deadImg;
	private Image composeImg;
	private Image comboImg;
	private Image comboNumImg;
	private Image energy;
	//私有
	private Image mapBg;
	private Image[] energyBlood;
	public int gameType;
	//速度
	private int speed;
	private int focusX;
	private int[][] headPos =
	{
		{ 472, 710 },
		{ 620, 710 },
		{ 776, 710 }
	};
	//base位置间距
	private int[][] basePos =
	{
		{50,260},
		{1250,260},
	};
	private int reserve = 10;
	private int mapId;		//当前地图
	private int diamond;	//钻石个数
	private int maxDiamond;	//最大钻石个数
	private int frame;
	
	public MatchUi()
	{
		init();
	}
	/**
	 * The bar starts full because diamond and maxDiamond both begin at nDiamond.
	 */
	public MatchUi( int nMapId ,int nDiamond )
	{
		mapId = nMapId;
		diamond = nDiamond;
		maxDiamond = nDiamond;
		init();
	}
	public void init()
	{
		// Four backgrounds cycle with the map number: mapId 5 gives 5 % 4 + 1 = 2, so mapBg2.jpg.
		int index = mapId%4+1;
		mapBg = ImageCache.createImage( "/fightMap/mapBg" + index + ".jpg", false, false );
		//初始化底板
		board = ImageCache.createImage( "/fightMap/board.png", false, false );
		composeImg = ImageCache.createImage( "/fightMap/composehead.png", false, false );
		deadImg = ImageCache.createImage( "/fightMap/headnull.png", false, false );
		
		//能量条图片
		energyBlood = new Image[2];
		for ( int i = 0; i < energyBlood.length; i++ )
		{
			energyBlood[i] = ImageCache.createImage( "/fightMap/energyBlood" + ( i + 1 ) + ".png", false, false );
		}
		//combo字样
		comboImg = ImageCache.createImage( "/ui/combo.png", false, false );
		
		speed = 4;
	}
	public void comBoPaint( Graphics g, int nNum )
	{
	}
	public void paint( Graphics g )
	{
		//背景
		ImageFactory.drawImage( g, mapBg, 0 - focusX, 0, 0, false );
		//底板
		ImageFactory.drawImage( g, board, 640, 720, Graphics.HCENTER | Graphics.BOTTOM, false );
		
		//能量条底色
		ImageFactory.drawImage( g, energyBlood[0], 292, 575 - reserve + 5, Graphics.LEFT | Graphics.VCENTER, false );
		//能量条
		if ( diamond > 0 )
		{
			// Width is multiplied before dividing so integer division keeps precision: a 240-pixel
			// image at 1 of 4 diamonds shows 60 pixels.
			ImageFactory.drawRegion( g, energyBlood[1], 0, 0, ImageFactory.getWidth( energyBlood[1] ) * diamond / maxDiamond, ImageFactory
					.getHeight( energyBlood[1] ), 0, 292, 575 - reserve + 5, Graphics.LEFT | Graphics.VCENTER );
		}
		ImageFactory.drawImage( g, composeImg, 268, 649 - reserve + 5, Graphics.LEFT | Graphics.VCENTER, false );
		for ( int i = 0; i < 3; i++ )
		{
			ImageFactory.drawImage( g, deadImg, headPos[i][0], headPos[i][1] - reserve, Graphics.HCENTER | Graphics.BOTTOM );
		}
	}
	/**
	 * Only gameType 2 and 3 move the view; 1 and any other value leave focusX unchanged.
	 */
	public void update()
	{
		
		//地图移动刷新
		switch ( gameType )
		{
			
			// Scrolls left until the next step would pass 0, then snaps to 0 and resets gameType
			// to 0: focusX 2 with speed 4 gives 0.
			case 2:
				if ( focusX - speed > 0 )
				{
					focusX -= speed;
				}
				else
				{
					gameType = 0;
					focusX = 0;
				}
				break;
			// Scrolls right up to exactly 1280 and holds there; gameType stays 3, so later calls
			// keep pinning 1280.
			case 3:
				if ( focusX + speed <= 1280 )
				{
					focusX += speed;
				}
				else
				{
					focusX = 1280;
				}
				break;
				
			default:
				break;
		}
	}
	
	public int getGameType()
	{
		return gameType;
	}
	
	public void setGameType( int gameType )
	{
		this.gameType = gameType;
	}
	
	public int getSpeed()
	{
		return speed;
	}
	
	public void setSpeed( int speed )
	{
		this.speed = speed;
	}
	
	public int getFocusX()
	{
		return focusX;
	}
	
	public void setFocusX( int focusX )
	{
		this.focusX = focusX;
	}
	
	public int getMaxDiamond()
	{
		return maxDiamond;
	}
	
	public void setMaxDiamond( int maxDiamond )
	{
		// Setting the maximum refills diamond too.
		this.maxDiamond = maxDiamond;
		this.diamond = maxDiamond;
	}
	
	public int getDiamond()
	{
		return diamond;
	}
	
	public void setDiamond( int diamond )
	{
		this.diamond = diamond;
	}
	
	/**
	 * Clears the board, head, compose and energy-bar images; paint must not run afterwards.
	 */
	public void release()
	{
		board = null;
		composeImg = null;
		deadImg = null;
		comboNumImg = null;
		for ( int i = 0; i < energyBlood.length; i++ )
		{
			energyBlood[i] = null;
		}
		energyBlood = null;
	}
}
