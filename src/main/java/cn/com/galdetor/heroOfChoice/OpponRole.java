/*
 * Drives one computer-controlled opponent in a match. The constructor copies combat stats from a
 * RoleBean and builds the animation, and the match then calls update every frame and paint to draw
 * it. update advances the animation and hurt effects, handles death, dodge timing and walking in,
 * then hands off to fightUpdate. In game type 1, fightUpdate runs a state machine of normal
 * attacks, skill chains and an invincible burst, and reports each hit to the UltramanMatchLogic
 * given through setUMatch. Incoming damage arrives through buckleBlood, which reduces it by armor
 * and defense and may turn it into a dodge.
 */
package cn.com.galdetor.heroOfChoice;

import cn.com.galdetor.info.behurtDao;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.logic.UltramanMatchLogic;
import cn.com.galdetor.net.ImageCache;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tool.ImageFactory;

public class OpponRole extends Roles {
	public Vector behurtVector = new Vector();
	public boolean isFrame;
	public int frame = 50;
	public int frame2;
	public int atkSpeed;
	public RoleBean enemyBean;

	public int defense;
	public int critNum;
	public int armor;
	public int dodgeNum;
	public boolean isDodge;
	private int frame4;
	private int finalCool;
	private int strength;
	private int skillCool;
	private int difficulty;
	public int frame3;
	public UltramanMatchLogic uMatch;
	public boolean isInvincible;
	public boolean isSkill;
	public int buyNum;
	public static int cirNum;
	public int skillFrame;
	private int spareA;
	private int spareL;

	public OpponRole(int index, int batIndex, int x, int y) {
		super(index, batIndex, x, y);
	}

	public OpponRole(int index, int batIndex, int x, int y, int difficulty,
			int level, RoleBean enBean) {
		super(index, batIndex, x, y);
		this.difficulty = difficulty;
		this.enemyBean = enBean;

		defense = enemyBean.getDefense();
		// Frames the idle state must count past before a normal attack starts, set to half the
		// bean's att value.
		atkSpeed = enemyBean.getAtt() / 2;
		critNum = enemyBean.getCrit();
		dodgeNum = enemyBean.getDodge();
		armor = enemyBean.getArmor();
		// The opponent always starts a match at full health.
		enemyBean.setHp(enemyBean.getMaxHp());
		updateSkillCool(difficulty, level);
		init();
	}

	private void init() {
		speed = 9;
		if (bloodImg == null) {
			bloodImg = new Image[2];
			for (int i = 0; i < bloodImg.length; i++) {
				bloodImg[i] = ImageCache.createImage("/ui/mblood" + (i + 1)
						+ ".png", false, false);
			}
		}
		if (shareImg == null) {

			shareImg = ImageCache.createImage("/fightMap/share3.png", false,
					false);
		}
		// The animation table is chosen by role index, so index 0 loads tbl/OneType1.
		player = new L9Object("tbl/OneType" + (index + 1), x, y);
		player.setAnimation(fightType);
		player.setTrans(true);
		player.setLoopOffSet(-1);

	}

	private void updateSkillCool(int difficulty2, int level) {
		// A higher difficulty or level shortens the cooldown. For example, difficulty 3 and level
		// 2 give 10000/(1+16+1) = 555, and the result is never allowed below 20.
		skillCool = (10000/(difficulty2/3 + (difficulty2 + 1) * level * level + 1));
		if (skillCool < 20) {
			skillCool = 20;
		}
		updateFinalCool();

	}

	private void updateFinalCool() {
		// finalCool is the frame count that frame4 must pass before a skill chain or burst fires.
		// It is rerolled after each one ends.
		finalCool = skillCool+this.getRandomInt(skillCool);
		if (finalCool > 500) {
			strength = 1;
		} else if (finalCool > 200) {
			strength = getRandomInt(2) + 1;
		} else if (finalCool > 80) {
			strength = getRandomInt(3) + 1;
		} else {
			strength = getRandomInt(2) + 2;
		}
		strength =2;
	}

	public void paint(Graphics g) {
		if (isLive()) {
			ImageFactory.drawImage(g, shareImg, x, y, Graphics.HCENTER
					| Graphics.VCENTER, false);
			// The sprite is skipped while the dodge flag is set, so a dodge shows as a brief
			// flicker.
			if (!isDodge()) {
				if (player != null) {
					player.paintFrame(g);
				}
			}
			bloodPaint(g);
		}
		// Hurt effects are still drawn after death so that their numbers can finish.
		for (int n = 0; n < behurtVector.size(); n++) {
			behurtDao dao = (behurtDao) behurtVector.elementAt(n);
			dao.paint(g);
		}
	}

	public void bloodPaint(Graphics g) {
		ImageFactory.drawImage(g, bloodImg[0], x - 26 - 20 - 5, y - 90 - 40
				- 5, Graphics.LEFT | Graphics.VCENTER, false);
		// Multiplying before dividing keeps the bar from rounding to zero. For example, a 100 px
		// bar at 300 of 1000 hp draws 30 px.
		ImageFactory
				.drawRegion(g, bloodImg[1], 0, 0, ImageFactory
						.getWidth(bloodImg[1])
						* enemyBean.getHp() / enemyBean.getMaxHp(),
						ImageFactory.getHeight(bloodImg[1]), Sprite.TRANS_NONE, x - 26 - 20
								- 5, y - 90 - 40 - 5, Graphics.LEFT
								| Graphics.VCENTER);
		g.setColor(0xffffff);
	}

	public void update() {
		if (player != null) {
			player.doAllFrame();
		}
		if (behurtVector != null) {
			for (int n = 0; n < behurtVector.size(); n++) {
				behurtDao dao = (behurtDao) behurtVector.elementAt(n);
				if (!dao.isLive()) {
					dao.release();
					behurtVector.removeElement(dao);
				}
				dao.update();
			}
		}
		// Once hp is 0 the role is marked dead and no movement or combat runs, though the hurt
		// effects above still advance.
		if (enemyBean.getHp() == 0) {
			if (isLive()) {
				setLive(false);
			}
			return;
		}
		if (isDodge()) {
			// The dodge flag clears on the second update after it was set.
			frame3++;
			if (frame3 > 1) {
				setDodge(false);
				frame3 = 0;
			}
		}
		if (isWalk()) {
			if (isLive()) {
				if (uMatch.getMu().getGameType() == 0) {
					// The opponent walks left until x reaches 340, or 370 when batIndex is 1.
					if (x > 340+ (batIndex==1?30:0)) {
						x -= speed;
					}
				}
				player.setPosX(x);
			}
		}
		fightUpdate();
	}

	private void fightUpdate() {
		if (isFight()) {
			if (isLive()) {
				if (uMatch.getMu().getGameType() == 1) {
					// Burst state: while animation 6 plays, every fifth frame lands a hit whose
					// damage comes from createSettlement. When the animation ends, the role
					// returns to idle and the cooldown is rerolled.
					if (isInvincible()) {
						if (!player.isPlayEnd()) {
							frame2++;
							if (frame2 > 4) {
								int atk = createSettlement();
								uMatch.opponCriAtk(batIndex, atk, 1, true);
								frame2 = 0;
							}
						} else {
							frame = 0;
							isFrame = false;
							frame2 = 0;
							isSkill = false;
							setBuyNum(0);
							updateFight(1, -1);
							setInvincible(false);
							updateFinalCool();
						}
					} else if (isSkill()) {
						// Skill state: each time one move's animation ends, buyNum drops by one,
						// and nextSkill plays the next move until the count reaches 0.
						if (player.isPlayEnd()) {
							reduceBuyNum();
							if (getBuyNum() == 0) {
								frame2 = 0;
								frame = 0;
								isFrame = false;
								isSkill = false;
								updateFight(1, -1);
								updateFinalCool();
							} else {
								nextSkill();
							}
						} else {
							frame2++;
							if (frame2 > 4) {
								int roll = getRandomInt(100);
								int atk = enemyBean.getAtk();
								int isCri = 0;
								// Hits during animation 5 always deal double damage and pass true
								// to opponCriAtk.
								if (roll < critNum||(player.getAnimation()==5)) {
									atk = atk * 2;
									isCri = 1;
								}
								if(player.getAnimation()==5)
									uMatch.opponCriAtk(batIndex,atk,isCri,true);
								else
									uMatch.opponCriAtk(batIndex, atk, isCri,false);
								frame2 = 0;
							}
						}
					} else {
						// Normal state: after atkSpeed frames, animation 2 plays once, and one hit
						// with a critNum percent chance of double damage lands when it ends.
						if (!isFrame) {
							frame++;
							if (frame > atkSpeed) {
								updateFight(2, 1);
								isFrame = true;
							}
						} else {
							if (player.isPlayEnd()) {
								int roll = getRandomInt(100);
								int atk = enemyBean.getAtk();
								int isCri = 0;
								if (roll < critNum) {
									atk = atk * 2;
									isCri = 1;
								}
								uMatch.opponCriAtk(batIndex, atk, isCri,false);
								updateFight(1, -1);
								frame = 0;
								isFrame = false;
							}
						}
						// frame4 only counts in the normal state, so the cooldown pauses during
						// skills and bursts.
						frame4++;
						if (frame4 > finalCool) {
							// A burst needs a coin flip, no burst already counted in the shared
							// static cirNum, and an hp gap above 600 between hero and opponent;
							// otherwise a skill chain of strength moves starts.
							if (getRandomInt(2) == 1 && getCirNum() == 0&&Math.abs(uMatch.getHeroHp()-enemyBean.getHp())>600) {
								createBuyCri();
								frame4 = 0;
							} else {
								frame4 = 0;
								createSkill(strength);
							}
						}
					}
				} else if (uMatch.getMu().getGameType() == 2) {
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
public void updateFight(int type,int loop){
		setFightType(type);
		player.setLoopOffSet(loop);
		

}
	public void buckleBlood(int value, int type, boolean isNow) {
		if (!isNow) {
			if (!isInvincible()) {
				// For example, value 200 with armor 20 and defense 50 gives 180 - 9000/200 = 135,
				// halved to 67. The result is never below 1.
				value = ((value - armor) - ((defense * (value - armor)) / (defense + 150))) / 2;
				if(value<1){
					value = 1;
				}
				if (!isDodge()) {
					judgeDodge(value, type);
				}
			}
		} else {
			// With isNow the hit ignores invincibility and dodge and is always applied.
			value = ((value - armor) - ((defense * (value - armor)) / (defense + 150))) / 2;
			if(value<1){
				value = 1;
			}
			createBuHurt(value,type);
		}
	}

	public void judgeDodge(int hurt, int type) {

		// A dodge is only possible in animation 1. It shows a reduced number with type 2 but takes
		// no hp.
		if (player.getAnimation() == 1) {
			if (getRandomInt(100) < dodgeNum) {
				setDodge(true);
				if (hurt > 60) {
					hurt -= 60;
					hurt = hurt / 3 + (60 / 2);

				} else if (hurt > 10) {
					hurt = hurt / 2;
				}
				uMatch.createShowHurt(hurt, 2, x, y - 50);
			} else {
				createBuHurt(hurt,type);
			}
		} else {
			createBuHurt(hurt,type);
		}
	}

	private void createBuHurt(int hurt, int type) {
		// Large hits are compressed: 67 becomes 7/3 + 30 = 32, hits from 11 to 60 are halved, and
		// hits of 10 or less are unchanged.
		if (hurt > 60) {
			hurt -= 60;
			hurt = hurt / 3 + (60 / 2);
			
		} else if (hurt > 10) {
			hurt = hurt / 2;
		}
		enemyBean.buckleBlood(hurt);
		uMatch.addComboNum();
		uMatch.createShowHurt(hurt, type, x, y - 50);

	}

	public int createSettlement() {
		int atk = enemyBean.getAtk();
		int skillLevel = enemyBean.getSkillLevel();
		int base[] = { 10, 12, 15, 18, 22 };
		// skillLevel must be 0 to 4 to index base. For example, atk 100 at level 2 gives
		// 100*15*2/10 = 300.
		atk = atk * base[skillLevel]*2 /10;
		return atk;
	}

	public void createSkill(int style) {
		// buyNum holds how many moves remain in the chain, starting at style.
		setBuyNum(style);
		setSkill(true);
		fightType = 3;
		updatePlayer(fightType, 1);
	}

	public void nextSkill() {
		if (isSkill()) {
			// Moves cycle through animations 3, 4 and 5, then wrap back to 3.
			if (player.getAnimation() == 5) {
				fightType = 3;
			} else {
				fightType++;
			}
			updatePlayer(fightType, 1);
		}
	}

	public void createBuyCri() {
		setInvincible(true);
		fightType = 6;
		updatePlayer(fightType, 1);
		// cirNum is static, so one burst counts against every OpponRole instance.
		addCirNum();
	}

	public void updatePlayer(int fightType, int loop) {
		player.setAnimation(fightType);
		player.setLoopOffSet(loop);
	}

	public void release() {
		if (behurtVector != null) {
			for (int n = 0; n < behurtVector.size(); n++) {
				behurtDao dao = (behurtDao) behurtVector.elementAt(n);
				dao.release();
			}
			behurtVector.removeAllElements();
			behurtVector = null;
		}
		// After release, player and uMatch are null, so update or paint must not be called again.
		player.removeDone();
		MSDateManager.getInstance().removeAnuDate(player.getObjKey(), true);
		player = null;
		uMatch = null;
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

	public RoleBean getEnemyBean() {
		return enemyBean;
	}

	public boolean isDodge() {
		return isDodge;
	}

	public void setDodge(boolean isDodge) {
		this.isDodge = isDodge;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void addBuyNum() {
		buyNum++;
	}

	public void reduceBuyNum() {
		buyNum--;
	}

	public static int getCirNum() {
		return cirNum;
	}

	public static void setCirNum(int cirNum) {
		OpponRole.cirNum = cirNum;
	}

	public static void addCirNum() {
		cirNum++;
	}

	public static void reduceCirNum() {
		cirNum--;
	}

	public void setEnemyBean(RoleBean enemyBean) {
		this.enemyBean = enemyBean;
	}

	public UltramanMatchLogic getUMatch() {
		return uMatch;
	}

	public void setUMatch(UltramanMatchLogic match) {
		uMatch = match;
	}

	@Override
	public void setFightType(int fightType) {
		this.fightType = fightType;
		player.setAnimation(fightType);
	}
}
