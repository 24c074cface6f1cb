/*
 * Specializes EnemyRole for a boss. It loads six HP bar frames, a head image, a name image and a
 * "tbl/boos" animation chosen by index. bloodPaint draws the boss HP as five segments: a base
 * frame, an image for the current full-segment count, and a partial bar cropped to the progress
 * within the current segment. fightUpdate is a per-frame state machine that branches on
 * uGame.getMu().getGameType() to walk, wait or attack.
 */
package cn.com.galdetor.heroOfChoice;

import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tool.ImageFactory;

public class BossRole extends EnemyRole {

	private Image[] numImg;
	private Image headImg;
	private Image bossNameImg;
	private Image[] bossHpBlood;
	public BossRole(int index,int batIndex,int x,int y) {
		super(index,batIndex,x, y);
	}
	public BossRole(int index,int batIndex,int x,int y,EnemyBean enemyBean) {
		// Unlike the five-argument constructor, this one does not assign enemyBean or load images.
		super(index,batIndex,x, y);

		this.enemyBean=enemyBean;
		// Runs after super() so that the inherited fields it reads are already set.
		init();
	}
	private void init() {
		speed=9;
		fightType=1;
		setBoss(true);
		// Loads bossph1 to bossph6 into slots 0 to 5.
		bossHpBlood=new Image[6];
		for (int i = 0; i < bossHpBlood.length; i++) {
			bossHpBlood[i]=ImageCache.createImage("/anu/boss/bossph"+(i+1)+".png",false,false);
		}
		headImg=ImageCache.createImage("/anu/boss/bosshead"+(index+1)+".png",false,false);
		bossNameImg=ImageCache.createImage("/anu/boss/bossName"+(index+1)+".png",false,false);
		// Loaded only while shareImg is null, so an existing image is reused.
		if(shareImg == null){
			shareImg = ImageCache.createImage("/fightMap/share3.png",false,false);
		}
		this.player = new L9Object("tbl/boos"+(index+1), x,y);
		player.setAnimation(fightType);
		player.setLoopOffSet(-1);
		player.setTrans(false);
	}
	/**
	 * Draws the base frame, then the segment image, then the partial bar, all at (80,12), with
	 * later draws on top.
	 */
	@Override
	public void bloodPaint(Graphics g){//画血条
		int px=80;
		int py=12;
		ImageFactory.drawRegion(g, this.bossHpBlood[0], 0, 0,
				ImageFactory.getWidth(bossHpBlood[0]),
				ImageFactory.getHeight(bossHpBlood[0]),
				Sprite.TRANS_NONE,px, py, 0);
		// For example, with maxHp 500 the segment size is 100; at hp 340, getBloodLength() is 3,
		// so bossHpBlood[3] is drawn.
		ImageFactory.drawRegion(g, this.bossHpBlood[getBloodLength()], 0, 0,
				ImageFactory.getWidth(bossHpBlood[0]),
				ImageFactory.getHeight(bossHpBlood[0]),
				Sprite.TRANS_NONE,px, py, 0);

		// At hp 340 this draws bossHpBlood[4] cropped to 40% of its width. At full HP,
		// getBloodLength() is 5, and the ternary keeps the index at 5.
		ImageFactory.drawRegion(g, this.bossHpBlood[(getBloodLength()==5?4:getBloodLength())+1], 0, 0,
				ImageFactory.getWidth(bossHpBlood[this.getBloodLength()])*getWidth()/100,
				ImageFactory.getHeight(bossHpBlood[0]),
				Sprite.TRANS_NONE,px, py, 0);
		ImageFactory.drawImage(g, headImg, 47, 65, Graphics.HCENTER | Graphics.BOTTOM,false);
		ImageFactory.drawImage(g, bossNameImg, 203,50, Graphics.HCENTER | Graphics.BOTTOM);
	}

	public int getBloodLength() {
		// Integer division into fifths, giving 0 to 5. maxHp below 5 makes the divisor 0 and
		// throws ArithmeticException.
		return enemyBean.getHp() / (enemyBean.getMaxHp()/5);
	}

	private int getWidth() {
		
		// Gives the HP left over within the current segment as a percentage from 0 to 99, e.g.
		// (340-300)*100/100 = 40.
		return ((enemyBean.getHp() - (enemyBean.getHp()/(enemyBean.getMaxHp()/5))*(enemyBean.getMaxHp()/5)) * 100 /
				(enemyBean.getMaxHp()/5));
	}

	private void fightUpdate() {
		// Game types 4 and 8 follow the same cycle: count frames to attInterval, start
		// updateFight(2,1), then hit when the animation ends. Type 4 hits through enemyAtk and
		// type 8 through enemyAtkBase.
		if(isFight()){
			if(isLive()){	
				if(uGame.getMu().getGameType()==4){
					if(isFrame){
						if(player.isPlayEnd()){
							uGame.enemyAtk(batIndex,enemyBean.getInitAtk(),0);
							updateFight(0,-1);
							frame = 0;
							isFrame=false;
						}
					}else{
						frame++;
						// The comparison is strict, so the attack starts after attInterval + 1
						// frames.
						if(frame>enemyBean.getAttInterval()){
							updateFight(2,1);
							isFrame=true;
						}
					}
				}else if(uGame.getMu().getGameType()==7){
					// Game type 7 goes back to walking, waiting first for any animation other than
					// 0 to finish.
					if(player.getAnimation()!=0){
						if(player.isPlayEnd()){
							updateFight(1,-1);
							frame = 0;
							isFrame = false;
							setFight(false);
							setWalk(true);
						}
					}else{
						updateFight(1,-1);
						frame = 0;
						isFrame = false;
						setFight(false);
						setWalk(true);
					}
				}else if(uGame.getMu().getGameType()==8){
					if(isFrame){
						if(player.isPlayEnd()){
							uGame.enemyAtkBase(batIndex,enemyBean.getInitAtk(),0);
							updateFight(0,-1);
							frame = 0;
							isFrame=false;
						}
					}else{
						frame++;
						if(frame>enemyBean.getAttInterval()){
							updateFight(2,1);
							isFrame=true;
						}
					}
				}
			}
		}else{
			if(uGame.getMu().getGameType()<2){//走向攻击位置
				// Moves left by speed inside the window 220 < x <= 700, shifted by 60 when
				// batIndex is 1 (280 < x <= 760). If focusX is positive, game type becomes 2
				// instead of the boss moving.
				if(x <= 700+(batIndex==1?60:0)){
					if(x >220+(batIndex==1?60:0)){
						if(uGame.getMu().getFocusX()>0){
							uGame.getMu().setGameType(2);
						}else{
							x -= speed;
						}
					}else{
						// At the left edge the boss stops walking and starts its fight cycle with
						// the frame count reset.
						setWalk(false);
						setFight(true);
						updateFight(0,-1);
						frame = 0;
						isFrame = false;
					}
				}
			}
		}
	}
	
}
