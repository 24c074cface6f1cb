/*
 * Draws and animates the battle map's heads-up display: a background scrolled left by focusX, the
 * bottom board with an energy bar filled in proportion to diamond over maxDiamond, three empty
 * head slots, up to two baseBean towers and, for maps below 20, a stage marker with the level
 * number and planet. init loads every image from mapId. createBase fills the two-slot tower array
 * that both paint and update walk. update advances the towers and moves focusX by speed according
 * to gameType, and paint reads that offset.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.heroOfChoice.baseBean;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;
import tool.SpriteX;

public class MapUi
{
	//底板
	private Image board;
	private Image deadImg;
	private Image composeImg;
	private Image comboImg;
	private Image comboNumImg;
	private Image num11;
	private Image order;
	private Image  planet;
	private Image letter;

	
	private SpriteX lvNum;
	
	//私有
	private Image mapBg;
	private Image[] energyBlood;
	public int gameType;
	//速度
	private int speed;
	private int focusX;
	/**
	 * Bottom-centre anchor of each of the three head slots; paint lifts every one by reserve, so
	 * with reserve 10 they sit at y 700.
	 */
	private int[][] headPos =
	{
		{ 472, 710 },
		{ 620, 710 },
		{ 776, 710 }
	};
	//base位置间距
	private int[][] basePos =
	{
		{90,260},
		{2460,260},
	};
	/**
	 * Vertical lift in pixels for the energy bar, the compose image and the head slots; the bar
	 * and compose image add 5 back, so the bar centre lands at 575 - 10 + 5 = 570.
	 */
	private int reserve = 10;
	private int mapId;		//当前地图
	private baseBean[] base;//防御塔
	private int diamond;	//钻石个数
	private int maxDiamond;	//最大钻石个数
	private int frame;
	
	/**
	 * Leaves mapId at 0, so init loads mapBg1.jpg and planet1.png, and the stage marker shows
	 * level 1.
	 */
	public MapUi()
	{
		init();
	}
	/**
	 * diamond and maxDiamond both start at nDiamond, so the bar is drawn full until setDiamond
	 * lowers it.
	 */
	public MapUi( int nMapId ,int nDiamond )
	{
		mapId = nMapId;
		diamond = nDiamond;
		maxDiamond = nDiamond;
		init();
	}
	public void init()
	{
		// Four backgrounds cycle with the map number: mapId 6 gives 6 % 4 + 1 = 3, so mapBg3.jpg.
		int index = mapId%4+1;
		mapBg = ImageCache.createImage( "/fightMap/mapBg" + index + ".jpg", false, false );
		//初始化底板
		board = ImageCache.createImage( "/fightMap/board.png", false, false );
		composeImg = ImageCache.createImage( "/fightMap/composehead.png", false, false );
		deadImg = ImageCache.createImage( "/fightMap/headnull.png", false, false );
		order = ImageCache.createImage("/readly/order.png",false,false );
		// Planet art changes every five maps: mapId 6 gives 6 / 5 + 1 = 2, so planet2.png.
		planet = ImageCache.createImage("/readly/planet"+(mapId/5+1)+".png",false,false );
		letter = ImageCache.createImage("/readly/letter.png",false,false );
		//能量条图片
		energyBlood = new Image[2];
		for ( int i = 0; i < energyBlood.length; i++ )
		{
			energyBlood[i] = ImageCache.createImage( "/fightMap/energyBlood" + ( i + 1 ) + ".png", false, false );
		}
		//combo字样
		comboImg = ImageCache.createImage( "/ui/combo.png", false, false );
		
		// If the image or sprite fails to load, the stack trace is printed and lvNum is not
		// assigned, while the rest of init has already run.
		try
		{
			Image img = ImageCache.createImage("/ui/num17.png", (byte)1, false );
			lvNum = new SpriteX("/sprite/num17.sprite",img,false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Pixels that focusX moves per update while gameType is scrolling.
		speed = 4;
		
	}
	/**
	 * Creates the two-slot array on first call, then places a tower at basePos[index]; index must
	 * be 0 or 1, and the boolean passed is true only for slot 0. A second call for the same index
	 * replaces that tower.
	 */
	public void createBase( int index,int nType)
	{
		if ( base == null )
			base = new baseBean[2];
		base[index] = new baseBean(basePos[index][0], basePos[index][1],nType, index == 0,this);
	}
	public void comBoPaint( Graphics g, int nNum )
	{
	}
	/**
	 * Draw order sets the layering: background, board, bar, heads, towers, stage marker, and the
	 * planet last so it sits on top.
	 */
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
			// Width is multiplied before dividing to keep integer precision: a 200-pixel image
			// with 3 of 6 diamonds draws its left 200 * 3 / 6 = 100 pixels.
			ImageFactory.drawRegion( g, energyBlood[1], 0, 0, ImageFactory.getWidth( energyBlood[1] ) * diamond / maxDiamond, ImageFactory
					.getHeight( energyBlood[1] ), 0, 292, 575 - reserve + 5, Graphics.LEFT | Graphics.VCENTER );
		}
		ImageFactory.drawImage( g, composeImg, 268, 649 - reserve + 5, Graphics.LEFT | Graphics.VCENTER, false );
		for ( int i = 0; i < 3; i++ )
		{
			ImageFactory.drawImage( g, deadImg, headPos[i][0], headPos[i][1] - reserve, Graphics.HCENTER | Graphics.BOTTOM );
		}
		// Towers exist only after createBase, and an unset slot stays null, hence both checks.
		if( base !=null )
		{
			for( int i = 0; i < base.length; i++ )
			{
				if( base[i] != null )
				{
					base[i].paint(g);
				}
			}
		}
		//方位
		if(mapId < 20)
		{
			ImageFactory.drawImage( g, order, 1200,27,Graphics.HCENTER | Graphics.VCENTER, false);
			// letter is a strip of five equal cells picked by mapId % 5, so mapId 7 draws the cell
			// starting at 2/5 of the strip width.
			ImageFactory.drawRegion(g, letter,ImageFactory.getWidth(letter)*(mapId%5)/5, 0, ImageFactory.getWidth(letter)/5,ImageFactory.getHeight(letter),0,planet.getWidth()/2+1186,55,Graphics.HCENTER | Graphics.VCENTER );
			//等级
			BaseView.paintBySprite(g, lvNum,Integer.toString(mapId+1), 1188-(mapId<=8?0:8),36,0,0);
		}
		//星球
		ImageFactory.drawImage( g,planet, 1188,54,Graphics.HCENTER | Graphics.VCENTER, false);
	}
	/**
	 * Towers are updated before the view moves, once each per call.
	 */
	public void update()
	{
		//更新防御塔
		if( base !=null )
		{
			for( int i = 0; i < base.length; i++ )
			{
				if( base[i] != null )
				{
					base[i].update();
				}
			}
		}
		//地图移动刷新
		switch ( gameType )
		{
			// Scrolls right and stops once the next step would reach 1280: focusX 1278 with speed
			// 4 snaps to 1280, and gameType resets to 0.
			case 1:
				if ( focusX + speed < 1280 )
				{
					focusX += speed;
				}
				else
				{
					gameType = 0;
					focusX = 1280;
				}
				break;
			// Scrolls left the same way toward 0: focusX 3 with speed 4 snaps to 0 and stops.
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
			// Unlike case 1, a step may land exactly on 1280 (1276 + 4), and gameType stays 3, so
			// later calls keep pinning the view at 1280.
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
	
	/**
	 * Also refills diamond, so the bar redraws full.
	 */
	public void setMaxDiamond( int maxDiamond )
	{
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
	 * Drops the image and tower references; paint and update must not run after this.
	 */
	public void release()
	{
		board = null;
		composeImg = null;
		deadImg = null;
		comboNumImg = null;
		comboImg = null;
		order = null;
		planet = null;
		num11 = null;
		letter = null;
		for ( int i = 0; i < energyBlood.length; i++ )
		{
			energyBlood[i] = null;
		}
		energyBlood = null;
		mapBg = null;
		for(int i = 0; i < base.length;i++)
		{
			base[i] = null;
		}
		base = null;
	}
	public baseBean[] getBase() {
		return base;
	}
	/**
	 * Needs an array from createBase or setBase first.
	 */
	public baseBean getBase( int index ) {
		return base[index];
	}
	public void setBase(baseBean[] base) {
		this.base = base;
	}
	public void setBase(int index,baseBean base) {
		this.base[index] = base;
	}
}
