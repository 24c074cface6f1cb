/*
 * Runs a two-button promote dialog for hero selIndex. index tracks which button has focus, left
 * and right toggle it, and fire either promotes the hero or closes the dialog. Drawing and key
 * actions go to whichever logic object the constructor set. update advances frame, whose parity
 * both blinks the buttons and swaps the focus box between yellow and blue.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.logic.UltramanGameLogic;
import cn.com.galdetor.logic.UltramanMatchLogic;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

/**
 * <pre>
 * 英雄晋升
 * </pre>
 */
public class PromoteHeroUi
{
	private Image BgImg;
	private Image[] but;
	private Image heroImg;
	private Image str;
	private Image imageSelectBoxBlue;
	private Image imageSelectBoxYellow;
	//创建帧
	private int frame;
	//按钮位置
	private int index = 0;
	//游戏逻辑
	private UltramanGameLogic logic;
	//选择的英雄号
	private int selIndex;
	//战斗中
	private boolean isWar;
	
	private UltramanMatchLogic mlogic;
	
	/**
	 * Only one of logic and mlogic is set by each constructor. isWar decides which one paint,
	 * keyFire and keyNum0 use, so isWar true must come with this constructor.
	 */
	public PromoteHeroUi(UltramanGameLogic logic,int selIndex,boolean isWar)
	{
		this.logic = logic;
		this.selIndex = selIndex;
		this.isWar = isWar;
		init();
	}
	public PromoteHeroUi(UltramanMatchLogic mlogic,int selIndex,boolean isWar)
	{
		this.mlogic = mlogic;
		this.selIndex = selIndex;
		// Only mlogic is set, so paint, keyFire and keyNum0 take its branch whatever isWar says.
		this.isWar = false;
		init();
	}
	
	public void init()
	{
		imageSelectBoxBlue = ImageCache.createImage( "/ui/image_select_box_blue.png" );
		imageSelectBoxYellow = ImageCache.createImage( "/ui/image_select_box_yellow.png" );
		BgImg = ImageCache.createImage( "/dialog/promoteBg.png", false, false );
		// Hero art is numbered from 1 but the text image from 0, so selIndex 2 loads atman3.png
		// and str2.png.
		heroImg = ImageCache.createImage( "/hero/atman" + ( selIndex + 1 ) + ".png", false, false );
		str = ImageCache.createImage( "/dialog/str" + selIndex + ".png", false, false );
		but = new Image[2];
        for( int i = 0;i < but.length;i++)
		{
        	but[i] = ImageCache.createImage( "/ui/btn" +( i + 1 )+ ".png", false, false );
		}
	}
	
	public void paint(Graphics graphics)
	{
		ImageFactory.drawImage( graphics, BgImg, 640, 360, Graphics.HCENTER | Graphics.VCENTER, false );
		ImageFactory.drawImage( graphics, str, 640, 360, Graphics.HCENTER | Graphics.VCENTER, false );
		ImageFactory.drawImage( graphics, heroImg, 1000, 360, Graphics.HCENTER | Graphics.VCENTER, false );
		for( int i = 0;i <but.length;i++ )
		{
			if(i == index)
			{
				(isWar ? logic : mlogic).drawBlinkBut6( graphics, but[i], 540 + 200 * i, 520, i == index, frame % 2 );
				// The box is sized from but[0] whichever button has focus, and is placed near that
				// button's position.
				paintSelectBox( graphics, but[0], 1, 540 + 200 * i , 515 );
			}
			else
			{
				(isWar ? logic : mlogic).drawBlinkBut6( graphics, but[i], 540 + 200 * i, 520, i == index, frame % 2 );
			}
		}
	}
	
	/**
	 * 右部选择框
	 * @param g
	 * @param secondImg
	 * @param multiple
	 * @param x
	 * @param y
	 */
	public void paintSelectBox( Graphics g, Image secondImg, int multiple, int x, int y )
	{
		// Shrinks the size by 10 and the other overload adds 40, so the box is 30 pixels larger
		// each way: a 120x60 button with multiple 1 gives 150x90.
		paintSelectBox( g, ImageFactory.getWidth( secondImg ) - 10, ImageFactory.getHeight( secondImg ) / multiple - 10, x, y );
	}
	
	/**
	 * 右部选择框
	 * @param g
	 * @param width
	 * @param height
	 * @param x
	 * @param y
	 */
	public void paintSelectBox( Graphics g, int width, int height, int x, int y )
	{
		// Alternates the colour each update: yellow on even frames, blue on odd ones.
		if ( frame % 2 == 0 )
		{
			BaseView.paintSelectBox( g, imageSelectBoxYellow, width + 40, height + 40, x + 10, y + 15, frame );
		}
		else
		{
			BaseView.paintSelectBox( g, imageSelectBoxBlue, width + 40, height + 40, x + 10, y + 15, frame );
		}
	}
	//更新
	public void update()
	{
		frame++;
		// Wrapping keeps frame far from int overflow.
		if ( frame > 1000000 )
		{
			frame = 0;
		}
	}
	
	/**
	 * With two buttons, left and right both toggle between 0 and 1.
	 */
	public void keyLeft()
	{
		if(index == 0)
		{
			index = 1;
		}
		else
		{
			index = 0;
		}
	}
	
	public void keyRight()
	{
		if(index == 0)
		{
			index = 1;
		}
		else
		{
			index = 0;
		}
	}
	
	/**
	 * Button 0 promotes the selected hero; button 1 acts like the 0 key and closes.
	 */
	public void keyFire()
	{
		if(isWar)
		{
			if( index == 0 )
			{
				logic.promoteHero(selIndex);
			}
			else
			{
				keyNum0();
			}
		}
		else
		{
			if( index == 0 )
			{
				mlogic.promoteHero(selIndex);
			}
			else
			{
				keyNum0();
			}
		}
	}
	
	/**
	 * Clears the logic's isPromoteHero flag before asking it to close this dialog.
	 */
	public void keyNum0()
	{
		if(isWar)
		{
			logic.isPromoteHero = false;
			logic.PromoteHeroUiExit();
		}
		else
		{
			mlogic.isPromoteHero = false;
			mlogic.PromoteHeroUiExit();
		}
		
	}
	
	/**
	 * Drops the background, hero, text and button images; paint must not run afterwards.
	 */
	public void Release()
	{
		BgImg = null;
		heroImg = null;
		str = null;
		for( int i = 0;i < but.length;i++)
		{
			but[i] = null;
		}
		but = null;
	}
}
