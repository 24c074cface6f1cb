/*
 * A battle hero walks onto the field, attacks on a timer, and can switch into queued skill attacks
 * or an invincible special attack. The game loop calls update each tick. It advances whichever
 * animation is active (the skill object if present, otherwise player), ends a dodge, moves the
 * hero according to the game type from uGame.getMu(), and then runs fightUpdate, which counts
 * attack frames and sends damage to uGame. paint draws the body, the health bar and a slot
 * portrait. setRoleBean and setUGame must be called before update or paint, because both read
 * roleBean and uGame. The static cirNum is shared by all heroes and counts those in invincible
 * mode; screen shake stops when it returns to zero.
 */
package cn.com.galdetor.heroOfChoice;

import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.logic.UltramanGameLogic;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tool.ImageFactory;

public class HeroRole extends Roles{
	
	public int         atkSpeed;                //攻击速度
	public int         critNum;                 //暴击率
	public int	       armor;                //护甲
	public int		   defense;              //防御
	
	public boolean     isDodge;              //是否闪避
	public int         dodgeNum;                //闪避率
	
	public UltramanGameLogic  uGame;      //英雄处理逻辑
	public RoleBean	          roleBean;      //英雄属性
	
	private Image headImg;                    //英雄头像
	private int   reserve=10;              //预留UI高差
	/**
	 * Indexed by batIndex in paint, so batIndex must be 0, 1 or 2.
	 */
	private int   headPos[][] = {{472,710},{620,710},{776,710}};//英雄UI位置
	
	public L9Object skill;                 //英雄技能动画标示
	public static int cirNum;				   //Hero处于圈内的数量
	public  int frame;                        //普攻间隔计数
	public  int frame2;                       //伤害帧计数
	public  int frame3;                     //闪避状态计数
	public  boolean isFrame;                  //是否到达攻击时间，普攻相关计数
	/**
	 * Indexed by hero index in fightUpdate. Damage fires when frame2 exceeds the entry, so a 4
	 * means one hit every fifth tick.
	 */
	private int   invinNum[] = {4,4,3,3,3,4}; //这各个英雄处于无敌状态伤害帧数
	public  boolean isInvincible;             //是否进入无敌状态
	public  boolean isSkill;               //是否进入技能状态
	public  boolean isNewborn;             //是否刚出场
	public  int buyNum;                    //待释放技能次数
	
		public HeroRole(int index, int batIndex,int x,int y) {
			super(index, batIndex,x,y);
		   this.init();
		}
		
		/**
		 * @Desc Method init
		 */
		private void init() {
			// Image names are one-based, and only indices 0 to 4 load a portrait.
			if(index<5)headImg = ImageCache.createImage("/fightMap/head"+(index+1)+".png",false,false);
			// Each shared image is loaded only while it is still null, so an image that is already
			// set is kept.
			if(deadImg == null) deadImg = ImageCache.createImage("/fightMap/isdead.png",false,false);
			if(bloodImg == null){
				bloodImg = new Image[2];
				for(int i=0;i<bloodImg.length;i++) 
					bloodImg[i]=ImageCache.createImage("/fightMap/mblood"+(i+1)+".png",false,false);
			}
			if(HeroRole.shareImg2 == null)HeroRole.shareImg2=ImageCache.createImage("/fightMap/share2.png",false,false);
			// The animation table is chosen by the one-based hero index and starts on the current
			// fightType animation.
			player = new L9Object("tbl/hero"+(index+1),this.x,this.y);
			player.setAnimation(fightType);
			player.setLoopOffSet(-1);
			
			this.speed = 9;
			this.isWalk = true;
			this.isFight = false;
			this.isInvincible = false;
			this.isSkill = false;
		}
		
		
		/**
		 * @Desc Method paint
		 */
		public void paint(Graphics g) {
		  if(this.isLive()){
			  ImageFactory.drawImage(g, shareImg2, this.x, this.y, Graphics.HCENTER | Graphics.VCENTER, false);
			  if(!this.isDodge()){
				if(skill == null){
					if(player != null)
					player.paintFrame(g);
				}else{
					skill.paintFrame(g);
				}
			  }
			  
			  // The bar background is drawn first, then the fill is cropped to width*hp/maxHp. For
			  // example, a 100-pixel bar with hp 30 and maxHp 120 fills 25 pixels; multiplying
			  // before dividing keeps integer precision.
			  ImageFactory.drawImage(g, bloodImg[0], this.x-51, this.y-135, Graphics.LEFT | Graphics.VCENTER, false);
			  ImageFactory.drawRegion(g, bloodImg[1], 0, 0, 
		    			  ImageFactory.getWidth(bloodImg[1])*this.roleBean.getHp()/this.roleBean.getMaxHp(),
		    			  ImageFactory.getHeight(bloodImg[1]), Sprite.TRANS_NONE, 
		    			  this.x-51, this.y-135, Graphics.LEFT | Graphics.VCENTER);
			  ImageFactory.drawImage(g, headImg, headPos[this.batIndex][0], headPos[this.batIndex][1]-reserve, Graphics.BOTTOM | Graphics.HCENTER, false);
			  // The grade is shown one-based. Grades above 8 display two digits, so the number is
			  // shifted 12 pixels left.
			  BaseView.paintBySprite(g, 
		    			uGame.lvNum, Integer.toString(this.roleBean.getGrade()+1),
		    			headPos[this.batIndex][0]-37-((this.roleBean.getGrade()>8 ? 12 : 0)),
		    			headPos[this.batIndex][1]-7-reserve, 
		    			0, Graphics.HCENTER | Graphics.VCENTER);
			}else{
				ImageFactory.drawImage(g, headImg, headPos[this.batIndex][0], headPos[this.batIndex][1]-reserve, Graphics.BOTTOM | Graphics.HCENTER, false);
				BaseView.paintBySprite(g, 
		    			uGame.lvNum, Integer.toString(this.roleBean.getGrade()+1),
		    			headPos[this.batIndex][0]-37-((this.roleBean.getGrade()>8 ? 12 : 0)),
		    			headPos[this.batIndex][1]-7-reserve, 
		    			0, Graphics.HCENTER | Graphics.VCENTER);
				// The dead marker sits 11 pixels higher, over the portrait and grade.
				ImageFactory.drawImage(g, deadImg, headPos[this.batIndex][0], headPos[this.batIndex][1]-reserve-11, Graphics.BOTTOM | Graphics.HCENTER, false);
			}
		}

		public void update(){
			if(skill == null){
				if(player != null)
					player.doAllFrame();
			}else{
				skill.doAllFrame();
			}
			// A dodge lasts two ticks: frame3 goes 1, then 2, and the dodge clears.
			if(isDodge()){
				frame3 ++;
				if(frame3 > 1){
					setDodge(false);
					frame3 = 0;
				}
			}
			if(this.isWalk()){
				if(this.isLive()){
					// A newborn hero advances until it collides or reaches x 550 (610 in the
					// middle slot). Game type 3 pulls it back 12 per tick and type 1 holds it in
					// place. When it stops, it switches to fight animation 1 and is no longer
					// newborn.
					if(this.isNewborn()){
						if(!uGame.isRoleConflict(this) 
								&& this.x < 550 + (this.batIndex==1 ? 60 : 0)){
							
							if(uGame.getMu().getGameType()==3){
								this.x -=12; //回拉
							}else if(uGame.getMu().getGameType()!=1){
								this.x += this.speed;
							}
						}else{
							this.setWalk(false);
							this.setFight(true);
							this.updateFight(1, -1);
							this.setNewborn(false);
						}
					}else{
						// In game type 0 the hero walks freely to 500 (plus 60 for slot 1). Up to
						// 1000 it advances only while isConfrontationg2 is true or the focus is at
						// or past 1280; otherwise it switches the game type to 1. Past 1000 it
						// starts fighting.
						if(uGame.getMu().getGameType()==0){
							if(this.x < 500 + (this.batIndex==1 ? 60 : 0)){
								this.x += this.speed;
							}else if(this.x < 1000 + (this.batIndex==1 ? 60 : 0)){
								if(uGame.isConfrontationg2()||uGame.getMu().getFocusX()>=1280){
									this.x += this.speed;
								}else{
									uGame.getMu().setGameType(1);
								}
							}else{
								this.setWalk(false);
								this.setFight(true);
								this.updateFight(1, -1);
							}
						}else if(uGame.getMu().getGameType()==3){
							if(this.x < 40 + (this.batIndex==1 ? 60 : 0)){
								this.x += this.speed;
							}else if(this.x > 40 + (this.batIndex==1 ? 60 : 0)){
								this.x -= this.speed;
							}
						}else if(uGame.getMu().getGameType()==4){
							//自动前进
							this.x += this.speed;
						}
					}
					// Resetting frame to 50 while walking means the first attack begins at once
					// when atkSpeed is below 50.
					this.frame = 50;
				}
				this.player.setPosX(this.x);
			}
			this.fightUpdate();
			
		}
		
		public void fightUpdate(){
			if(this.isFight()){
				if(this.isLive()){
					// Invincible mode deals createSettlement damage every invinNum[index]+1 ticks.
					// When the skill animation ends, it releases the skill, resets the counters,
					// decrements the shared cirNum, and turns off shake once no hero remains
					// invincible.
					if(this.isInvincible()){
						if(skill.isPlayEnd()){
							skillRelease();
							this.frame = 0;
							this.isFrame = false;
							this.isSkill = false;
							this.setBuyNum(0);
							this.updateFight(1, -1);
							frame2 = 0;
							this.setInvincible(false);
							this.reduceCirNum();
							if(this.getCirNum() == 0) uGame.setTwitch(false);//控制屏幕抖动
						}else{
							//frame2用于控制伤害帧的频率
							frame2 ++;
							if(frame2 > invinNum[this.index]){
								int hurt = createSettlement();
								uGame.heroCriAtk(this.batIndex, hurt, 1, false);
								frame2 = 0;
							}
						}
					}else if(this.isSkill()){
						if(skill.isPlayEnd()){
							this.reduceBuyNum();
							if(this.getBuyNum() == 0){
								skillRelease();
								this.frame = 0; 
								this.isFrame = false;
								this.isSkill = false;
								this.updateFight(1, -1);
								this.frame2 = 0;
							}else{
								nextSkill();
							}
						}else{
							frame2++;
							if(frame2>4){
								int hurt=0;
								int crit = 0;
								int rand=getRandomInt(100);
								hurt = this.roleBean.getAtk();
								if(rand < this.critNum
										||skill.getAnimation() == 5){//暴击
									hurt *= 2;
									crit=1;
								}
								if(skill.getAnimation() == 5)
									uGame.heroSkillAtk(batIndex, hurt, crit,true);
								else
									uGame.heroSkillAtk(batIndex, hurt, crit,false);
								frame2 = 0;
							}
						}
					}else{
						// frame counts up until it exceeds atkSpeed, then animation 2 plays once
						// and isFrame is set. When that animation ends, damage is rolled, with a
						// crit when a 0–99 roll is below critNum, so critNum acts as a percent.
						if(uGame.getMu().getGameType()==4){
							if(this.isFrame){
								if(player.isPlayEnd()){
									int rand=getRandomInt(100);
									int hurt = this.roleBean.getAtk();
									int crit = 0;
									if(rand < this.critNum){//暴击
										hurt *= 2;
										crit=1;
									}
									uGame.heroAtk(this.batIndex,hurt,crit);
									this.updateFight(1, -1);
									this.frame = 0;
									this.isFrame = false;
								}
							}else{
								frame ++;
								if(frame > this.atkSpeed){									
									this.updateFight(2, 1);
									this.isFrame = true;
								}
							}
						}else if(uGame.getMu().getGameType()==5){
							// Game type 5 sends the hero back to walking on animation 0. It
							// switches at once from animation 1, but lets any other animation play
							// to its end first.
							if(player.getAnimation()!=1){
								if(player.isPlayEnd()){
									this.updateFight(0, -1);
									this.frame = 0;
									this.isFrame = false;
									this.setFight(false);
									this.setWalk(true);
								}
							}else{
								this.updateFight(0, -1);
								this.frame = 0;
								this.isFrame = false;
								this.setFight(false);
								this.setWalk(true);
							}
						}else if(uGame.getMu().getGameType()==6){
							// This mirrors game type 4 but reports the hit through heroAtkBase.
							if(this.isFrame){
								if(player.isPlayEnd()){
									int rand=getRandomInt(100);
									int hurt = this.roleBean.getAtk();
									int crit = 0;
									if(rand < this.critNum){//暴击
										hurt *= 2;
										crit=1;
									}
									uGame.heroAtkBase(this.batIndex,hurt,crit);
									this.updateFight(1, -1);
									this.frame = 0;
									this.isFrame = false;
								}
							}else{
								frame ++;
								if(frame > this.atkSpeed){									
									this.updateFight(2, 1);
									this.isFrame = true;
								}
							}
						}
					}
				}
			}
		}
		
		public void createRevive(){
			this.frame = 50;
			this.frame2 = 0;
			this.frame3 = 0;
			this.isFrame = false;
			// cirNum is decremented only if this hero counted toward it, so the shared count stays
			// balanced.
			if(this.isInvincible()) this.reduceCirNum();
			this.setInvincible(false);
			this.setSkill(false);
			this.setDodge(false);
			this.setLive(true);
			this.setWalk(true);
			this.setFight(false);
			this.recoveryHp();
			this.fightType = 0;
			// fightType 0 is below 3, so updatePlayer applies it to player, not to skill.
			this.updatePlayer(fightType, -1);
			this.skillRelease();
			this.setBuyNum(0);
		}
		
		public void recoveryHp(){
			 this.roleBean.setHp(this.roleBean.getMaxHp());
		 }
		 
		public void skillRelease(){
			if(skill != null){
					skill.removeDone();
					// The skill's animation data is also dropped from MSDateManager by its key
					// before the reference is cleared.
					MSDateManager.getInstance().removeAnuDate(skill.getObjKey(), true);
					skill = null;
			}
		}
		 
		 /**
		  * 攻击结算
		  * */
		 public int createSettlement(){
			 int basicsAtk = this.roleBean.getAtk();
			 // The rates are tenths, and the result is atk*rate*2/10. For example, atk 50 at skill
			 // level 2 gives 50*15*2/10 = 150. skillLevel must be 0 to 4.
			 int rates[] = {10, 12, 15, 18, 22};
			 int skillLevel = this.roleBean.getSkillLevel();
			 return basicsAtk* rates[skillLevel]*2/10;
		 }
		 
		 public void createBuyCri(){
			 // This enters invincible mode on skill animation 6, playing once, and reuses an
			 // existing skill object. Each call adds one to cirNum, which fightUpdate or
			 // createRevive later removes.
			 this.setInvincible(true);
			 this.fightType = 6;
			 if(skill == null)
			 skill = new L9Object("tbl/OneType"+(index+1),this.x ,this.y);
			 this.updatePlayer(fightType, 1);
			 this.addCirNum();
			 uGame.setTwitch(true);
		 }
		 
		 public void createSkill(){
			 // Only the first queued use starts playback; later uses are consumed one by one as
			 // segments end in fightUpdate.
			 this.addBuyNum();
			 if(this.getBuyNum() == 1) {
				 nextSkill();
			 }
		 }
		 
		 
		/**
		 * 切换到下一段英雄技能
		 */
		
		 public void nextSkill(){
			 // While a skill is active, segments advance by one and wrap from 5 back to 3, giving
			 // 3, 4, 5, 3, and so on.
			 if(this.isSkill()){
				 if(skill.getAnimation() == 5)
				 {
					 this.fightType = 3;
				 }
				 else
					 this.fightType += 1;
				 updatePlayer(fightType, 1);
			 }else{
				 if(skill == null){
					 skill = new L9Object("tbl/OneType"+(index+1),this.x ,this.y);
				 }
				 this.setSkill(true);
				 this.fightType = 3;
				 this.updatePlayer(fightType, 1);
			 }
			 
		 }
		 
		 public void updatePlayer(int num, int offset){
			// Animation numbers below 3 go to player; 3 and above go to the skill object, which
			// must already exist.
			if(num < 3){
				player.setAnimation(num); 
				player.setLoopOffSet(offset);
			}else{
				skill.setAnimation(num);
				skill.setLoopOffSet(offset);
			}
		 }
		 
		 /*
		  * 扣血
		  */
		 public void buckleBlood(int number, int type, boolean change){
			 int demage = 0; 
			 if(change && !this.isInvincible()){
				 // Damage is number - defense*number/(defense+150) - armor, with a minimum of 1.
				 // For example, 200 with defense 50 and armor 10 gives 200-50-10 = 140. A hero
				 // that is invincible, already dodging, or hit with change false takes nothing,
				 // and no hurt number is shown.
				 demage = number - this.defense*number/(this.defense+150) - this.armor;//攻击可能为负
				 if(demage < 1) demage = 1;
				 
				 if(this.isDodge()){

				 }else{
					 judgeDodge(demage,type);	 
				 }
			 }
		 }
		 
		 public void judgeDodge(int demage, int type){
			 // Dodge is rolled only on animation 1. A success shows the damage as type 2 and takes
			 // no HP.
			 if(player.getAnimation() == 1){
				 int rand = getRandomInt(100);
				 if(rand < this.dodgeNum){
					 type = 2;
					 this.setDodge(true);
				 }else{
					 this.roleBean.buckleBlood(demage);
				 }
			 }else{
				 this.roleBean.buckleBlood(demage);
			 }
			 uGame.createShowHurt(demage, type, x, y-50);
		 }
		 
		 public void updateFight(int type,int offset){
			 this.setFightType(type);
			 // setFightType also switches player to the new animation.
			 this.player.setLoopOffSet(offset);
		 }
		 
		 public void updateWalk(){
			 this.setWalk(false);
			 this.player.setAnimation(1);
		 }
		 
		 public void createFocus(){
			 // Only a live hero on animation 0 or 1 in game type 0 moves. It advances to 250 (plus
			 // 30 for slot 1); up to 510 it advances only while the focus is at or past 640,
			 // otherwise it sets the game type to 1.
			 if(player.getAnimation()<=1&& this.isLive() && uGame.getMu().getGameType() == 0){
				 if(this.x < 250 + (this.batIndex==1 ? 30 : 0)){
					 this.x += this.speed;
				 }else if(this.x < 510 + (this.batIndex==1 ? 30 : 0)){
					 if(uGame.getMu().getFocusX() < 640){
						 //镜头不能在移动设置状态
						 uGame.getMu().setGameType(1);
					 }else{
						 this.x += this.speed;
					 }
				 }
			 }
		 }
		 
		/**
		 * @Desc Method getUGame
		 */
		public UltramanGameLogic getUGame() {
			return uGame;
		}
		
		/**
		 * @Desc Method setUGame
		 * @param game
		 */
		public void setUGame(UltramanGameLogic game) {
			uGame = game;
		}
		
		/**
		 * @Desc Method getRoleBean
		 */
		public RoleBean getRoleBean() {
			return roleBean;
		}
		
		/**
		 * @Desc Method setRoleBean
		 * @param roleBean
		 */
		public void setRoleBean(RoleBean roleBean) {
			this.roleBean = roleBean;
			this.defense = this.roleBean.getDefense();
			// atkSpeed is the number of ticks frame must exceed before an attack. For example, att
			// 40 gives 20, so an attack starts on the 21st tick.
			this.atkSpeed = this.roleBean.getAtt()/2;
			this.critNum = this.roleBean.getCrit();
			this.dodgeNum = this.roleBean.getDodge();
			this.armor = this.roleBean.getArmor();
			// HP is refilled to maximum every time a bean is assigned.
			this.roleBean.setHp(this.roleBean.getMaxHp());//在这里初始化血量，血量永远是满状态
		}
		
		@Override
		public void setFightType(int fightType) {
			this.fightType = fightType;
			this.player.setAnimation(fightType);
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
			buyNum++;
		}
		
		public void reduceBuyNum(){
			buyNum--;
		}
		
		/**
		 * This is static and therefore shared by every HeroRole instance.
		 */
		public static int getCirNum() {
			return cirNum;
		}

		public static void setCirNum(int cirNum) {
			HeroRole.cirNum = cirNum;
		}
		
		public static void addCirNum(){
			cirNum++;
		}
		
		public static void reduceCirNum(){
			cirNum--;
		}

		public boolean isDodge() {
			return isDodge;
		}

		public void setDodge(boolean isDodge) {
			this.isDodge = isDodge;
		}

		public boolean isNewborn() {
			return isNewborn;
		}

		public void setNewborn(boolean isNewborn) {
			this.isNewborn = isNewborn;
		} 
		
		public void setX(int xn){
			// x is mirrored to the animation so that drawing follows the new position.
			this.x = xn;
			player.setPosX(xn);
		}
		
		public void setY(int yn){
			this.y = yn;
			player.setPosY(yn);
		}

}
