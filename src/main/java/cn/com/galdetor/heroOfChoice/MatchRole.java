/*
 * Runs one hero in a match. It loads the portrait, death marker, HP bar and shadow images, and
 * builds a walk/fight animation. Each tick, update() advances the animations and damage popups,
 * times out dodging, then runs walkUpdate() and fightUpdate(). Walking moves the hero right to a
 * fixed x, then either starts fighting or asks UltramanMatchLogic to begin the war. Fighting runs
 * timed normal attacks, bought skill chains counted by buyNum, or an invincible skill, and each
 * reports its damage through uMatch.heroCriAtk. Incoming damage flows buckleBlood → judgeDodge →
 * createBuHurt, and setRoleBean and setUMatch must be called before paint or update, which use
 * both.
 */
package cn.com.galdetor.heroOfChoice;

import cn.com.galdetor.info.behurtDao;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.logic.UltramanMatchLogic;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tool.ImageFactory;

public class MatchRole extends Roles{

	public RoleBean roleBean;
	public UltramanMatchLogic uMatch;
	
	public Image headImg;

	/**
	 * Holds behurtDao popups; paint draws each one, and update drops those that are no longer
	 * live.
	 */
	public Vector behurtVector = new Vector();// 减血信息管理
	
	/** 防止自己的防御属性 */
	public int defense;
	/** 攻击速度 */
	public int atkSpeed;
	/** 暴击率，影响百分比 */
	public int critNum;
	/** 英雄是否处于无敌状态 */
	public boolean isInvincible;
	/** 英雄是否进入技能攻击状态 */
	public boolean isSkill;
	/** 英雄购买的暴击次数 */
	public int buyNum;
	/** 英雄闪避率，影响百分比 */
	public int dodgeNum;
	/** 是否进入闪避状态 */
	public boolean isDodge;
	/** 护甲值 */
	public int armor;

	public static int cirNum;// 金币无敌的道具次数
	
	/** 滞后活动桢 */
	public int frame,frame2,frame3;
	/** 是否进入滞后2状态 */
	public boolean isFrame;

	/** 用于判断开始战争后该角色是否处于新加入的状态 */
	public boolean isNewborn;

	/**
	 * Second animation object, used for fightType 3 and above; while it is non-null, it is drawn
	 * and stepped in place of player.
	 */
	public L9Object skill;
	
	/**
	 * One portrait anchor (x, bottom y) per batIndex 0..2.
	 */
	private int[][] headPos={
			{124+348,800-90},
			{272+348,800-90},
			{428+348,800-90}
	};
	
	/**
	 * Lifts the portrait, level and death marker 10 px up.
	 */
	private int reserve = 10;
	
	public MatchRole(int index,int batIndex,int x,int y) {
		super(index,batIndex,x,y);
		init();
	}
	
	@SuppressWarnings("unchecked")
	public void init(){
		//加载头像
		if (index<5) {
			// Only index 0..4 has a portrait file; other indexes leave headImg null.
			headImg=ImageCache.createImage(
					"/fightMap/head"+(index+1)+".png", false,false
			);
		}
		//加载阵亡状态
		if (deadImg==null) {
			// The shared inherited images are loaded only while still null, so a later instance
			// reuses them.
			deadImg=ImageCache.createImage(
					"/fightMap/isdead.png", false,false
			);
		}
		//加载血量资源
		if (bloodImg==null) {
			bloodImg=new Image[2];
			for (int i = 0; i < bloodImg.length; i++) {
				bloodImg[i]=ImageCache.createImage(
						"/fightMap/mblood"+(i+1)+".png", false, false
				);		
			}
		}
		//加载阴影资源
		if (shareImg2==null) {
			shareImg2=ImageCache.createImage(
					"/fightMap/share2.png", false,false
			);
		}		
		
		//初始化主角行走动画
		player=new L9Object("tbl/hero"+(index+1),x,y);
		player.setAnimation(fightType);
		player.setLoopOffSet(-1);
		
		// Pixels added to x per walking tick in walkUpdate.
		speed = 9;
		isWalk = true;
		isFight=false;
		isInvincible = false;
		isSkill = false;
	}


	public void paint(Graphics g){
		if (isLive()) {
			//绘制阴影
			ImageFactory.drawImage(g, shareImg2, x, y, 
					Graphics.HCENTER | Graphics.VCENTER, false);
			// The body is skipped while dodging, so a dodge shows as the hero blinking out for the
			// dodge ticks.
			if (!isDodge()) {
				//绘制动画
				if (skill==null) {
					if (player!=null) {
						player.paintFrame(g);
					}
				}else {
					skill.paintFrame(g);
				}
			}
			//绘制血条
			ImageFactory.drawImage(g,bloodImg[0],x-51,y-135,
					Graphics.LEFT|Graphics.VCENTER,false);
			// Filled width scales with hp/maxHp, multiplied before dividing; e.g. a 100 px bar at
			// 30 of 120 HP draws 25 px.
			ImageFactory.drawRegion(g, bloodImg[1],0, 0, 
					ImageFactory.getWidth(bloodImg[1])*roleBean.getHp()/roleBean.getMaxHp(), 
					ImageFactory.getHeight(bloodImg[1]),
					Sprite.TRANS_NONE, x-51, y-135, Graphics.LEFT|Graphics.VCENTER
			);
			//绘制头像
			ImageFactory.drawImage(g,
					headImg, headPos[batIndex][0], headPos[batIndex][1]-reserve, 
					Graphics.HCENTER|Graphics.BOTTOM, false
			);
			//绘制等级
			BaseView.paintBySprite(g, uMatch.lvNum, Integer.toString(roleBean.getGrade()+1), 
					headPos[batIndex][0]-37-(roleBean.getGrade()>8?12:0), headPos[batIndex][1]-7-reserve, 
					0, Graphics.HCENTER|Graphics.VCENTER);
		}else{
			//绘制头像
			ImageFactory.drawImage(g,
					headImg, headPos[batIndex][0], headPos[batIndex][1]-reserve, 
					Graphics.HCENTER|Graphics.BOTTOM, false
			);
			//绘制等级
			BaseView.paintBySprite(g, uMatch.lvNum, Integer.toString(roleBean.getGrade()+1), 
					headPos[batIndex][0]-37-(roleBean.getGrade()>8?12:0), headPos[batIndex][1]-7-reserve, 
					0, Graphics.HCENTER|Graphics.VCENTER);
			//绘制阵亡标志
			ImageFactory.drawImage(g,
					deadImg, headPos[batIndex][0], headPos[batIndex][1]-reserve-11, 
					Graphics.HCENTER|Graphics.BOTTOM, false
			);
		}
		for (int i = 0; i < behurtVector.size(); i++) {
			((behurtDao)behurtVector.elementAt(i)).paint(g);
		}
	}
	
	/** 英雄复活，恢复血量 */
	public void recoveryHp(){
		roleBean.setHp(roleBean.getMaxHp());
	}

	/** 改变主角当前战斗状态 */
	public void updateFight(int fightType,int loopOffSet){
		// setFightType also switches the player animation, so both the state and the loop offset
		// change together.
		this.setFightType(fightType);
		player.setLoopOffSet(loopOffSet);
	}
	
	/**
	 * 复活 重置所有状态
	 */
	public void createRevive(){
		// 50 makes the first normal attack start at once when atkSpeed is below 50, matching what
		// walkUpdate sets.
		frame = 50;
		frame2 = 0;
		frame3 = 0;
		
		isFrame = false;
		
		setInvincible(false);
		setSkill(false);
		setDodge(false);
		
		setLive(true);
		setWalk(true);
		setFight(false);
		
		recoveryHp();
		
		fightType = 0;
		updatePlayer(fightType, -1);
		
		// Clears the static counter shared by every instance along with this hero's bought skill
		// count.
		setCirNum(0);
		setBuyNum(0);
	}
	
	/**
	 * 造成伤害
	 * @param atk 敌人攻击力
	 * @param atkType 伤害类型
	 * @param isBuHurt 是否根据公式计算
	 */
	public void buckleBlood(int atk,int atkType,boolean isBuHurt){
		// 当英雄1 进入无敌状态时不受伤害
		if (!isBuHurt) {
			// The formula path honours invincibility and dodge; the isBuHurt path below skips
			// both.
			if (!isInvincible()) {
				//根据敌人攻击力和自己的护甲计算伤害
				int hurtNum=atk-armor;
				//根据敌人攻击力和自己的防御值计算伤害
				hurtNum = (hurtNum - (hurtNum * defense) / (defense + 150)) / 2;
				if (hurtNum<1) {
					hurtNum=1;
				}
				//判断闪避
				if (!isDodge()) {
					// A hit landing while a dodge is already active deals no damage at all.
					judgeDodge(hurtNum, atkType);
				}
			}
		}else {
			//根据敌人攻击力和自己的护甲计算伤害
			int hurtNum=atk-armor;
			//根据敌人攻击力和自己的防御值计算伤害
			hurtNum = (hurtNum - (hurtNum * defense) / (defense + 150)) / 2;
			createBuHurt((hurtNum>1?hurtNum:1), atkType);
		}
	}
	
	/**
	 * 闪避判断
	 * @param atk 伤害
	 * @param atkType 伤害类型
	 */
	public void judgeDodge(int atk,int atkType){
		//只有在奔跑的时候才会判断闪避
		if (player.getAnimation()==1) {
			//判断闪避
			if(getRandomInt(100) < dodgeNum){
				//闪避成功，不收到伤害
				setDodge(true);
				//伤害大于60 滞后处理
				if (atk>60) {
					// A successful dodge only shows the reduced number as type 2; roleBean's HP is
					// not lowered.
					atk=30+(atk-60)/3;
				}else if (atk>10) {
					atk/=2;
				}
				uMatch.createShowHurt(atk, 2, x, y-50);
			}else{
				//闪避失败
				createBuHurt(atk, atkType);
			}
		}else{
			// Outside animation 1 every hit lands.
			createBuHurt(atk, atkType);
		}
	}

	/**
	 * 减伤
	 * @param atk 伤害
	 * @param atkType 伤害类型
	 */
	public void createBuHurt(int atk,int atkType){
		//伤害大于60 滞后处理
		if (atk>60) {
			// Damage compression: over 60 becomes 30 + (atk − 60)/3, e.g. 90 → 40; 11..60 is
			// halved, e.g. 40 → 20; 10 or less stays.
			atk=30+(atk-60)/3;
		}else if (atk>10) {
			atk/=2;
		}
		// HP drops first, then the popup shows the same value.
		roleBean.buckleBlood(atk);
		uMatch.createShowHurt(atk, atkType,x,y-50);
	}
	
	/** 更新函数 */
	public void update(){
		// Only one animation advances: skill when it exists, otherwise player.
		if (skill==null) {
			if (player!=null) {
				player.doAllFrame();
			}
		}else {
			skill.doAllFrame();
		}
		
		if (behurtVector!=null) {
			for (int i = 0; i < behurtVector.size(); i++) {
				behurtDao dao=(behurtDao)behurtVector.elementAt(i);
				if(!dao.isLive()){
					dao.release();
					behurtVector.removeElement(dao);
				}
				// Popups still live are advanced after the removal check.
				dao.update();
			}
		}
		
		if (isDodge()) {
			frame3++;
			// A dodge lasts two updates: frame3 goes 1, then 2 clears it.
			if (frame3>1) {
				setDodge(false);
				frame3 = 0;
			}
		}
		// 更新
		walkUpdate();
		fightUpdate();
	}
	
	/** 行走更新 */
	public void walkUpdate(){
		// 奔跑状态
		if (isWalk() && isLive()) {
			if (isNewborn()) {
				// The stop point is x 500, or 560 for batIndex 1.
				if (x<500+(batIndex==1?60:0)) {
					this.x+=speed;
				}else {
					//开始战斗
					setWalk(false);
					setFight(true);
					// A newborn hero joins the fight by itself instead of triggering the
					// match-wide war.
					updateFight(1, -1);
					setNewborn(false);
				}
			}else {
				// Game type 0 asks for makeWar and type 1 for makeHeroesWar once the stop point is
				// reached.
				if(uMatch.getMu().getGameType()==0){
					if (x < 500+(batIndex==1?60:0)) {
						this.x += speed;
					} else {
						//战斗阶段
						uMatch.makeWar();
					}
				}else if(uMatch.getMu().getGameType()==1){
					if (x < 500+(batIndex==1?60:0)) {
						this.x += speed;
					} else {
						//开始对战
						uMatch.makeHeroesWar();
					}
				}
			}
			// Keeps the attack timer full while walking so the first attack follows arrival.
			frame = 50;
			player.setPosX(x);
		}
	}
	
	/**
	 * 战斗更新
	 */
	public void fightUpdate(){
		// 战斗状态
		if (isFight() && isLive()) {
			// 英雄是否处于无敌状态
			if (isInvincible()) {
				// 技能攻击结束
				if (skill.isPlayEnd()) {
					// Ends the invincible skill: frees the skill animation, resumes animation 1,
					// clears bought skills and lowers the shared counter.
					skillRelease();
					frame = 0;
					isFrame = false;
					isSkill = false;
					
					setBuyNum(0);
					updateFight(1, -1);
					
					frame2 = 0;
					setInvincible(false);
					//减少金币金轴无敌次数
					reduceCirNum();
				} else {
					// During the invincible skill, a hit lands on every fifth tick, sized by
					// createSettlement.
					frame2++;
					if (frame2 > 4) {
						frame2 = 0;
						
						int atk = createSettlement();
						//展示自己的暴击效果
						uMatch.heroCriAtk(batIndex,atk,1,true);
					}
				}
			} else {
				// 是否处于技能攻击状态
				if (isSkill()) {
					// 攻击结束
					if (skill.isPlayEnd()) {
						// Each finished skill animation consumes one bought use; the chain stops
						// only when none remain.
						reduceBuyNum();
						
						//完成技能释放后减少技能次数
						if(getBuyNum() == 0){
							skillRelease();
							
							frame = 0;
							isFrame = false;
							isSkill = false;
							updateFight(1, -1);
							
							frame2 = 0;
						}else {
							nextSkill();
						}
					} else {
						frame2++;
						if (frame2 > 4) {
							frame2 = 0;
							int roll=getRandomInt(100);
							int atkBlood=roleBean.getAtk();
							int criOrNo=0;
							//暴击
							if (roll<critNum || skill.getAnimation()==5) {
								criOrNo=1;
								atkBlood*=2;
							}
							
							if (skill.getAnimation()==5) {
								//展示自己的6技能暴击效果
								uMatch.heroCriAtk(batIndex,atkBlood,criOrNo,true);
							}else {
								//展示自己的暴击效果
								uMatch.heroCriAtk(batIndex,atkBlood,criOrNo,false);
							}
						}
					}
				} else {
					if (uMatch.getMu().getGameType()==1) {
						// Normal attack cycle: frame counts ticks; past atkSpeed the attack
						// animation 2 plays once, and when it ends the damage is sent, doubled on
						// a critical roll, e.g. atkSpeed 20 starts the attack on the 21st tick.
						if (isFrame) {
							// 攻击结束
							if (player.isPlayEnd()) {
								int roll=getRandomInt(100);
								int atkBlood=roleBean.getAtk();
								int criOrNo=0;
								//暴击
								if (roll<critNum) {
									criOrNo=1;
									atkBlood*=2;
								}
								//展示自己的暴击效果
								uMatch.heroCriAtk(batIndex,atkBlood,criOrNo,false);
								
								updateFight(1, -1);
								frame = 0;
								isFrame = false;
							}
						} else {
							frame++;
							if (frame > atkSpeed) {
								updateFight(2, 1);
								isFrame = true;
							}
						}
					}else if (uMatch.getMu().getGameType()==2) {
						// In game type 2, one attack animation plays, then the hero returns to
						// walking.
						if (player.isPlayEnd()) {
							updateFight(1, -1);
							frame = 0;
							isFrame = false;
							setFight(false);
							setWalk(true);
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * 释放下一个技能
	 */
	public void nextSkill(){
		if (isSkill()) {
			// Skill animations cycle 3, 4, 5, then back to 3 while uses remain.
			if (skill.getAnimation()==5) {
				fightType = 3;
			}else {
				fightType++;
			}
			updatePlayer(fightType,1);
		}else {
			//第一次进入技能攻击状态
			setSkill(true);
			// The first entry creates the skill animation lazily and starts at fightType 3.
			fightType=3;
			if (skill==null) {
				skill=new L9Object("tbl/OneType"+(index+1),x,y);
			}
			updatePlayer(fightType,1);
		}
	}
	
	/**
	 * 购买金币暴击技能
	 */
	public void createSkill(){
		addBuyNum();
		// Only the first purchase starts the chain; further purchases add uses to the running
		// chain.
		if (getBuyNum()==1) {
			nextSkill();
		}
	}
	
	public void skillRelease(){
		if (skill!=null) {
			skill.removeDone();
			skill = null;
		}
	}
	
	/**
	 * 金轴发给自己的金币无敌效果
	 */
	public void createBuyCri(){
		// The invincible skill plays animation 6 on the skill object and adds to the shared
		// counter that fightUpdate lowers when it ends.
		setInvincible(true);
		
		fightType=6;
		//换技能攻击动作
		if (skill==null) {
			skill=new L9Object("tbl/OneType"+(index+1),x,y);
		}
		updatePlayer(fightType, 1);
		
		addCirNum();
	}
	
	public void gameVictory(){
		updateFight(1, -1);
	}
	
	public void updatePlayer(int fightType,int loopOffSet){
		// Types below 3 go to player, and the rest to skill, which must already exist.
		if (fightType<3) {
			player.setAnimation(fightType);
			player.setLoopOffSet(loopOffSet);
		}else {
			skill.setAnimation(fightType);
			skill.setLoopOffSet(loopOffSet);
		}
	}
	
	/**
	 * 计算技能攻击的伤害
	 */
	public int createSettlement(){
		int atk=roleBean.getAtk();
		//获取技能等级
		int skillLv=roleBean.getSkillLevel();
		//卡牌技能的倍率
		int cardRates=(new int[]{10,12,15,18,22})[skillLv];
		
		return atk*cardRates*2/10;
	}

	public void release(){
		if (headImg!=null) {
			headImg=null;
		}
		if (behurtVector!=null) {
			for (int i = 0; i < behurtVector.size(); i++) {
				behurtDao dao=(behurtDao)behurtVector.elementAt(i);
				dao.release();
			}
			behurtVector.removeAllElements();
			behurtVector=null;
		}
		if (deadImg!=null) {
			deadImg=null;
		}
		if (shareImg2!=null) {
			shareImg2=null;
		}
		if (shareImg!=null) {
			shareImg=null;
		}
		if (bloodImg!=null) {
			for (int i = 0; i < bloodImg.length; i++) {
				bloodImg[i]=null;
			}
			bloodImg=null;
		}
		
		// Frees both animations' data through MSDateManager; after release, player is null, so
		// paint and update can no longer run.
		player.removeDone();
		MSDateManager.getInstance().removeAnuDate(player.getObjKey(), true);
		player = null;
		if (skill!=null) {
			skill.removeDone();
			MSDateManager.getInstance().removeAnuDate(skill.getObjKey(), true);
			skill = null;
		}
		uMatch = null;
	}
	
	
	public RoleBean getRoleBean() {
		return roleBean;
	}


	public void setRoleBean(RoleBean roleBean) {
		this.roleBean = roleBean;
		
		defense=roleBean.getDefense();
		// Attack interval in ticks is half of att, e.g. att 40 → 20 ticks between attacks.
		atkSpeed=roleBean.getAtt()/2;
		critNum=roleBean.getCrit();
		dodgeNum=roleBean.getDodge();
		armor=roleBean.getArmor();

		// Assigning a bean also restores it to full HP.
		roleBean.setHp(roleBean.getMaxHp());
	}


	public UltramanMatchLogic getUMatch() {
		return uMatch;
	}


	public void setUMatch(UltramanMatchLogic uMatch) {
		this.uMatch = uMatch;
	}


	public boolean isInvincible() {
		return isInvincible;
	}


	public void setInvincible(boolean isInvincible) {
		this.isInvincible = isInvincible;
	}


	public boolean isSkill() {
		return isSkill;
	}
	
	public void setSkill(boolean isSkill) {
		this.isSkill = isSkill;
	}

	
	public int getBuyNum() {
		return buyNum;
	}

	
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}
	
	public void addBuyNum(){
		this.buyNum++;
	}
	
	public void reduceBuyNum(){
		this.buyNum--;
	}

	
	public static int getCirNum() {
		return cirNum;
	}

	
	public static void setCirNum(int cirNum) {
		HeroRole.cirNum = cirNum;
	}
	
	public static void addCirNum(){
		HeroRole.cirNum++;
	}
	
	public static void reduceCirNum(){
		HeroRole.cirNum--;
	}

	
	public boolean isDodge() {
		return isDodge;
	}

	
	public void setDodge(boolean isDodge) {
		this.isDodge = isDodge;
	}

	
	@Override
	public void setFightType(int fightType) {
		this.fightType = fightType;
		player.setAnimation(fightType);
	}

	
	public boolean isNewborn() {
		return isNewborn;
	}

	
	public void setNewborn(boolean isNewborn) {
		this.isNewborn = isNewborn;
	}
}
