/*
 * Shows the defeat banner with a prompt to continue; the fire or 0 key tells the match logic to
 * exit with 1. update does nothing, and Release only drops the banner image.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.logic.UltramanMatchLogic;
import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

/**
 * <pre>
 * 处理初人积分赛
 * </pre> 
 */
public class MatchDefeatUi
{
	//失败的图
	private Image bg;
	//游戏逻辑
	private UltramanMatchLogic logic;
	public MatchDefeatUi(UltramanMatchLogic logic)
	{
		this.logic = logic;
		init();
	}
	
	public void init()
	{
		bg = ImageCache.createImage( "/galaxy/faildstate.png", false, false );
	}
	
	public void paint(Graphics graphics)
	{
		ImageFactory.drawImage( graphics, bg, 640, 120, Graphics.HCENTER | Graphics.VCENTER, false );
		// 0xffff is RGB cyan, used for the prompt text.
		graphics.setColor( 0xffff );
		graphics.setFont(GameConsts.font_M);
		logic.drawString( graphics, "确定键继续游戏", 640 - 140, 280, 0 );
	}
	
	public void Release()
	{
		bg = null;
	}
	
	public void update()
	{
		
	}
	
	/**
	 * Fire and 0 both leave the screen through the same exit call.
	 */
	public void keyFire()
	{
		keyNum0();
	}
	public void keyNum0()
	{
		logic.exit(1);
	}
}
