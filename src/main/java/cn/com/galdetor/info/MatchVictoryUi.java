/*
 * Shows a match-result banner over a looping particle animation. The type passed in picks the
 * banner, and on the final stage a prize panel with coins, the champion hero and a blinking button
 * is added. The constructor shifts type by 2 into gameType, which decides both the banner and
 * whether champion art loads. update advances the animation and the blink counter, and either
 * confirm key hands gameType to the logic's nextMatch.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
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
public class MatchVictoryUi
{
	//底板
	private Image bg;
	//胜利
	private Image stata;
	private Image[] coin;
	private Image heroqd;
	private Image matchBg;
	//创建帧
	private int frame;
	//游戏逻辑
	private UltramanMatchLogic logic;
	//进度
	private int gameType;
	//冠军
	private int index;
	//粒子
	private L9Object player;
	//光效
	private Image but;
	public MatchVictoryUi(UltramanMatchLogic logic ,int type, int index)
	{
		this.logic = logic;
		// Stored as type + 2: type 4 gives 6, the champion case checked in init, paint and
		// Release.
		this.gameType = type + 2;
		this.index = index;
		init();
	}
	
	public void init()
	{
		bg = ImageCache.createImage( "/galaxy/statebg.png", false, false );
		if(gameType == 6)
		{
			champion();
		}
		// Integer halving picks the banner: gameType 2, 4 and 6 load stata1, stata2 and stata3.
		stata = ImageCache.createImage( "/galaxy/stata" + gameType / 2 + ".png", false, false );
		player = new L9Object("tbl/state",640,120);
		player.setAnimation(0);
		player.setLoopOffSet(-1);
	}
	
	private void champion()
	{
		matchBg = ImageCache.createImage( "/galaxy/matchBg.png", false, false );
		// index is zero-based, so champion 0 loads heroqd1.png.
		heroqd = ImageCache.createImage( "/hall/sign/heroqd" + (index+1) + ".png", false, false );
		but = ImageCache.createImage( "/ui/but1.png", false, false );
		coin = new Image[2];
        for( int i = 0;i < coin.length;i++)
		{
        	coin[i] = ImageCache.createImage( "/hall/sign/coin" +( i + 1 )+ ".png", false, false );
		}
	}
	
	public void paint(Graphics graphics)
	{
		// Drawn first so the banner and text cover it.
		player.paintFrame(graphics);
		ImageFactory.drawImage( graphics, bg, 640, 120, Graphics.HCENTER | Graphics.VCENTER, false );
		ImageFactory.drawImage( graphics, stata, 640, 120, Graphics.HCENTER | Graphics.VCENTER, false );
		graphics.setColor( 0xffff );
		graphics.setFont(GameConsts.font_M);
		logic.drawString( graphics, "确定键继续游戏", 640 - 140, 280, 0 );
		//冠军
		if(gameType == 6)
		{
			ImageFactory.drawImage( graphics, matchBg, 640, 350, Graphics.HCENTER | Graphics.VCENTER, false );
			for(int i =0 ; i <coin.length;i++ )
			{
				// Two coins at x 510 and 640, with the hero drawn at 770 to their right.
				ImageFactory.drawImage( graphics, coin[i], i*130+510, 350, Graphics.HCENTER | Graphics.VCENTER, false );
			}
			ImageFactory.drawImage( graphics, heroqd, 770, 350, Graphics.HCENTER | Graphics.VCENTER, false );
			logic.drawBlinkBut5( graphics, but, 640, 525, true, frame % 2 );
		}
	}
	
	public void update()
	{
		player.doAllFrame();
		frame++;
		// Wraps the counter long before int overflow; only its parity drives the blink.
		if(frame>1000000)
		{
			frame = 0;
		}
	}
	
	public void Release()
	{
		bg = null;
		stata = null;
		player.removeDone();
        // The key is read while player is still set, so the shared animation data is removed under
        // that key before the reference is dropped.
        MSDateManager.getInstance().removeAnuDate(player.getObjKey(), true);
        player = null;
		if ( gameType == 6 )
		{
			matchBg = null;
			heroqd = null;
			for ( int i = 0; i < coin.length; i++ )
			{
				coin[i] = null;
			}
			coin = null;
		}
	}
	
	public void keyFire()
	{
		logic.nextMatch(gameType);
	}
	public void keyNum0()
	{
		logic.nextMatch(gameType);
	}
}
