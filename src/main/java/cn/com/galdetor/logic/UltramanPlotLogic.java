/*
 * Runs an intro story screen in three stages kept in gameType: text lines scroll up over a
 * background, then a table-driven animation plays, then a blast animation runs before a hero image
 * and a blinking button appear. updateAllObject moves the stage forward each tick and paint draws
 * whatever the current stage needs. doAction and doExit let the player skip forward one stage per
 * press. Assets for the later stages are created on first entry to those stages, and release drops
 * them.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.heroOfChoice.ShootOver;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;
import tool.SpriteX;

public class UltramanPlotLogic extends ParentLogic {
	
	private Image imageSelectBoxBlue;
	private Image imageSelectBoxYellow;
	private Image plotBg;
	private Image plotBut;
	private Image plotStage;
	private Image hero;
	private int frame;
	private int gameType; // 0 剧情文字滚动  1 剧情动画播放  2 爆炸动画后显示英雄
	private L9Object player;
	private L9Object blast;
	private String [] plotLines = new String[]{
			"在距离地球三百万光年的M78星云中,有一个名为",
			"奥特之星的星球,是奥特曼的故乡.",
			"距今三万年前,安培拉星人发动了对光之国历史影",
			"响极其深远的奥特大战争,虽然奥特曼赢得了战争最终",
			"的胜利,但是安培拉星人没有就此被完全消灭.",
			"如今,邪恶的力量又复苏了......",
	};
	
	
	/**
	 * Scroll offset in pixels for stage 0. It grows by 3 each tick, so after 202 ticks it reaches
	 * 606, passes 604, and the animation stage begins.
	 */
	private int plotX;
	private ShootOver gameOver;
	private GameConsts gc;
	private SpriteX lvNum;
	
	public UltramanPlotLogic(BaseView baseView) {
		super(baseView);
	}

	@Override
	public void loadImage () {
		imageSelectBoxBlue = ImageCache.createImage("/ui/image_select_box_blue.png");
		imageSelectBoxYellow = ImageCache.createImage("/ui/image_select_box_yellow.png");
		plotBg = ImageCache.createImage("/bg/plotBg.jpg", false, false);
		ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
	}

	@Override
	public void loadSprite () {
		try {
			lvNum = new SpriteX("/sprite/num4.sprite", ImageCache.createImage("/ui/num4.png", (byte)1, false), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init () {
		gc = GameConsts.getInstance();
	}

	@Override
	public void updateAllObject() {
		switch (gameType) {
		case 0:
			plotX += 3;
			if (plotX > 604) {
				// doAction and doExit build the same animation. The null check keeps a single
				// instance whichever path gets here first.
				if (player == null) {
					player = new L9Object("tbl/plot", 640, 360);
					player.setAnimation(0);
					player.setLoopOffSet(1);
				}
				gameType = 1;
			}
			break;
		case 1:
			if (player != null) {
				player.doAllFrame();
				if (player.isPlayEnd()) {
					// Pins the animation on its last frame, so paint keeps drawing the final image
					// behind the blast during stage 2.
					player.setFrame(player.getFrameCount() - 1);
					player.setOver(false);
					gameType = 2;
					// A null plotBut means the stage-2 assets are not loaded yet. skipPlot runs
					// the same block, and this check stops either path from loading them twice.
					if (plotBut == null) {
						ParserTbl.getInstance().defineMedia("data/tbl/pickOff.tbl");
						blast = new L9Object("tbl/blast", 640, 550);
						blast.setAnimation(0);
						blast.setLoopOffSet(1);
						plotBut = ImageCache.createImage("/anu/plot/plotBut.png", false, false);
						plotStage = ImageCache.createImage("/anu/plot/plotStage.png", false, false);
						hero = ImageCache.createImage("/hero/atman1.png", false, false);
						
					}
				}
			}
			break;
		case 2:
			frame ++;
			// Only the parity of frame is used, for blinking, so it is wrapped to stay bounded.
			if(frame>100000){
				frame=0;
			}
			if (blast != null) {
				blast.doAllFrame();
				// Once the blast ends it is freed and set to null. A null blast is what lets the
				// hero and button paint and lets confirm or exit leave the screen.
				if (blast.isPlayEnd()) {
					blast.removeDone();// 移除自身
					MSDateManager.getInstance().removeAnuDate(blast.getObjKey(), true);
					blast = null;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void paint(Graphics g) {
		// Draws "10" with the number sprite at the top centre in every stage.
		BaseView.paintBySprite(g, lvNum, Integer.toString(10), 640, 67, 0, 0);
		if (gameType == 0) {
			ImageFactory.drawImage(g, plotBg, 0, 0, 0, false);
			g.setColor(0x00ff00);
			g.setFont(GameConsts.font_M);
			drawString(g, "确定键跳过", 1000, 630, 0);
			setClip(g, 0, 180, 1280, 330);
			for (int i = 0; i < plotLines.length; i++) {
				g.setColor(0xffffff);
				g.setFont(GameConsts.font_M);
				drawString(g, plotLines[i], 233+(i==0 || i==2 || i==6 ? 72 : 0), 480+i*50 - plotX, 0);
			}
			g.setColor(0);
		}else if (gameType > 0) {
			g.setColor(0);
			setClip(g, 0, 0, 1280, 720);
			// Clears the whole screen to black, then clips to y 150 and below for the animations.
			fillRect(g, 0, 0, 1280, 720);
			setClip(g, 0, 150, 1280, 720);
			if (player != null) {
				player.paintFrame(g);
			}
			if (blast != null) {
				blast.paintFrame(g);
			}
			if (plotBut != null) {
				setClip(g, 0, 0, 1280, 720);
				ImageFactory.drawImage(g, plotStage, 640, 590, 3, false);
				// The hero and the button only appear once updateAllObject has freed the blast and
				// set it to null. The button blinks on frame parity.
				if (blast == null) {
					drawBlinkBut5(g, plotBut, 640, 665, true, frame%2);
					ImageFactory.drawImage(g, hero, 640, 556, 33, false);
				}
			}
			g.setColor(0x00ff00);
			g.setFont(GameConsts.font_M);
			drawString(g, "确定键跳过", 1000, 630, 0);
		}
	}

	@Override
	public void paintFullFlush(Graphics g) {

	}

	public void paintISObject(Graphics g) {

	}

	@Override
	public void paintLocalBackground(Graphics g) {

	}

	@Override
	public void paintLocalFlush(Graphics g) {

	}

	@Override
	public void doLeft() {
	}

	@Override
	public void doRight() {

	}

	@Override
	public void doUp() {

	}

	@Override
	public void doDown() {
	}

	/**
	 * Alternates the yellow and blue boxes on frame parity, drawing the box 30 pixels further
	 * right and down and 10 by 15 pixels larger than asked.
	 */
	public void paintSelectBox(Graphics g,int x, int y, int width, int height) {
		if (frame % 2 == 0) {
			BaseView.paintSelectBox(g, imageSelectBoxYellow, x+30, y+30, width+10, height+15, frame);
		}else{
			BaseView.paintSelectBox(g, imageSelectBoxBlue, x+30, y+30, width+10, height+15, frame);
		}
	}
	/**
	 * Takes stage 1 straight to stage 2 in the same way a natural end of the animation does. It
	 * does nothing while player is null.
	 */
	private void skipPlot() {
		if (player != null) {
			player.setFrame(player.getFrameCount() - 1);
			player.setOver(false);
			gameType = 2;
			if (plotBut == null) {
				ParserTbl.getInstance().defineMedia("data/tbl/pickOff.tbl");
				blast = new L9Object("tbl/blast", 640, 550);
				blast.setAnimation(0);
				blast.setLoopOffSet(1);
				plotBut = ImageCache.createImage("/anu/plot/plotBut.png", false, false);
				plotStage = ImageCache.createImage("/anu/plot/plotStage.png", false, false);
				hero = ImageCache.createImage("/hero/atman1.png", false, false);
				
			}
		}
	}
	@Override
	public void doAction() {
		// Each press skips ahead one stage. The final stage only leaves once the blast has
		// finished.
		if (gameType == 0) {
			if (player == null) {
				player = new L9Object("tbl/plot", 640, 360);
				player.setAnimation(0);
				player.setLoopOffSet(1);
			}
			gameType = 1;
		}else if (gameType == 1) {
			skipPlot();
		}else if (gameType == 2) {
			if (blast == null) {
				GameConsts.setLoginNum(0, 1);
				getBaseView().setEnterWhichView(ENTER_ULTRAMAN_GAME_VIEW);
				getBaseView().doEnter();
			}
		}
	}

	/**
	 * Matches doAction, except that the final stage goes to the menu view instead of the game
	 * view. It returns true in every stage.
	 */
	@Override
	public boolean doExit() {
		if (gameType == 0) {
			if (player == null) {
				player = new L9Object("tbl/plot", 640, 360);
				player.setAnimation(0);
				player.setLoopOffSet(1);
			}
			gameType = 1;
		}else if (gameType == 1) {
			skipPlot();
		}else if (gameType == 2) {
			if (blast == null) {
				GameConsts.setLoginNum(0, 1);
				getBaseView().setEnterWhichView(ENTER_ULTRAMAN_MENU_VIEW);
				getBaseView().doEnter();
			}
		}
		return true;
	}
	
	@Override
	public void release () {
		if (gameOver != null) {
			gameOver.release();
			gameOver=null;
		}
		imageSelectBoxBlue = null;
		imageSelectBoxYellow = null;
		plotBg = null;
		if (plotBut != null) {
			plotBut = null;
			plotStage = null;
			hero = null;
		}
		// Frees the animation the same way updateAllObject frees the blast: removeDone first, then
		// the manager entry under its key.
		player.removeDone();// 移除自身
		MSDateManager.getInstance().removeAnuDate(player.getObjKey(), true);
		player = null;
		if (lvNum != null) {
			lvNum.destory();
		}
		lvNum = null;
	}

}
