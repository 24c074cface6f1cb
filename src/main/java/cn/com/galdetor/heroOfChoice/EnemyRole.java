/*
 * Runs one enemy on the battle field. Each tick advances its animation and hit effects, moves it
 * along x, and runs an attack timer that reports hits to the shared game logic. The branch taken
 * depends on the game type read from uGame.getMu(), so setUGame must be called before update,
 * walkUpdate or buckleBlood. Damage arrives through buckleBlood, which lowers HP on enemyBean and
 * interrupts a non-boss with animation 3 after saving its state for updateSpare. When HP reaches
 * zero, update marks the role dead and its body stops painting, but its hit effects still draw.
 */
package cn.com.galdetor.heroOfChoice;

import cn.com.galdetor.info.behurtDao;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.logic.UltramanGameLogic;
import cn.com.galdetor.net.ImageCache;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tool.ImageFactory;

public class EnemyRole extends Roles {

	public boolean isSkill;
	public boolean isBoss;
	/**
	 * Set to a random value from 200 to 399 each time a boss skill ends.
	 */
	public int skillFrame;

	public EnemyBean enemyBean;
	/**
	 * Hit effects; update drops those no longer live, and paint draws every one even after this
	 * role has died.
	 */
	public Vector behurtVector = new Vector();
	/**
	 * Boss tick counter outside the skill; once it is above 20 when an attack ends, the boss
	 * chains into its skill and the counter resets.
	 */
	public int frame2;
	/**
	 * Tick counter during a boss skill; each time it passes 4 a bossAtk is sent and it resets, so
	 * the skill hits every fifth tick.
	 */
	public int frame3;
	/**
	 * Animation and loop offset saved by buckleBlood before switching to the hurt animation,
	 * restored by updateSpare.
	 */
	private int spareA, spareL;
	public UltramanGameLogic uGame;
	/**
	 * True while attack animation 2 plays; the damage call waits for that animation to end.
	 */
	public boolean isFrame;
	/**
	 * Starts at 50, so if attInterval is below 50 the first attack begins on the first fighting
	 * tick instead of after a full interval.
	 */
	public int frame = 50;

	/**
	 * enemyBean stays null here, so setEnemyBean must be called before update, paint or
	 * buckleBlood, which all read it.
	 */
	public EnemyRole(int index, int batIndex, int x, int y) {
		super(index, batIndex, x, y);
		init();
	}

	public EnemyRole(int index, int batIndex, int x, int y,
			EnemyBean enemyBean) {
		super(index, batIndex, x, y);
		this.enemyBean = enemyBean;
		init();
	}

	/**
	 * Sets speed 9 and starting animation 1, loads the blood-bar and shadow images only if those
	 * fields are still null, and builds the animation object with loop offset -1.
	 */
	private void init() {
		speed = 9;
		fightType = 1;

		setBoss(false);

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

		// The table name is one-based: index 0 loads tbl/monster1.
		player = new L9Object("tbl/monster" + (index + 1), x, y);
		player.setAnimation(fightType);
		player.setLoopOffSet(-1);
		player.setTrans(false);
	}

	public void paint(Graphics g) {
		if (isLive()) {
			ImageFactory.drawImage(g, shareImg, x, y,
					Graphics.HCENTER | Graphics.VCENTER, false);
			if (player != null) player.paintFrame(g);
			 bloodPaint(g);
		}
		for (int i = 0; i < behurtVector.size(); i++) {
			behurtDao behurtDao = (behurtDao) behurtVector.elementAt(i);
			behurtDao.paint(g);
		}
	}

	/**
	 * The fill width is width*hp/maxHp in integer math: a 100-pixel bar at hp 37 of 80 fills
	 * 3700/80 = 46 pixels. Both images sit 56 px left of and 135 px above the role's position.
	 */
	public void bloodPaint(Graphics g) {
		ImageFactory.drawImage(g, bloodImg[0], x - 31
				- 25, y - 110 - 25, Graphics.LEFT | Graphics.VCENTER, false);
		ImageFactory.drawRegion(g, bloodImg[1], 0, 0,
				(ImageFactory.getWidth(bloodImg[1]) * enemyBean.getHp())
						/ enemyBean.getMaxHp(), ImageFactory
								.getHeight(bloodImg[1]), Sprite.TRANS_NONE,
				x - 31 - 25, y - 110 - 25, Graphics.LEFT | Graphics.VCENTER);
	}

	public void setAnimation(int animation) {
		player.setAnimation(animation);
	}

	public void buckleBlood(int atk, int type, boolean isCrit) { // 如果怪物不是boss，被打时状态变为被打状态
		if (isCrit) { // 暴击
			enemyBean.buckleBlood(atk);
			uGame.createShowHurt(atk, type, x, y - 50);
			createBuHurt();
		} else {
			// Crits never interrupt. A non-boss already in animation 3 is not saved again, so a
			// second hit cannot overwrite spareA and spareL with the hurt animation itself.
			if (!isBoss()) {
				if (player.getAnimation() != 3) {
						spareA = player.getAnimation();
						spareL = player.getLoopOffSet();
						updateFight(3, -1);
				}
			}
			enemyBean.buckleBlood(atk);
			uGame.createShowHurt(atk, type, x, y - 50);
			createBuHurt();
		}
		// Every hit, crit or not, raises the combo count.
		uGame.addComboNum();
	}

	public void updateSpare(){
		updateFight(spareA, spareL);
	}
	
	/**
	 * Unlike release, this keeps the images and also drops the game-logic reference.
	 */
	public void playerRelease() {
		player.removeDone();
		MSDateManager.getInstance().removeAnuDate(player.getObjKey(), true);
		player = null;
		if (uGame != null) uGame = null;
	}
	
	/**
	 * Frees the animation and clears every image reference, but keeps uGame.
	 */
	public void release() {
		player.removeDone();
		MSDateManager.getInstance().removeAnuDate(player.getObjKey(), true);
		player = null;
		if (deadImg != null) deadImg = null;
		if (shareImg2 != null) shareImg2 = null;
		if (shareImg != null) shareImg = null;
		if (bloodImg != null) {
			for (int i = 0; i < bloodImg.length; i++) {
				bloodImg[i] = null;
			}
			bloodImg = null;
		}
	}

	/**
	 * Per tick, the animation advances first, then the hit effects are pruned and updated, then
	 * the role either dies at hp 0 or walks and fights. While the logic reports twitch, only
	 * bosses keep walking and attacking.
	 */
	public void update() {
		
		if (player != null) player.doAllFrame();
		 for (int i = 0; i < behurtVector.size(); i++) {
			 behurtDao behurtDao = (behurtDao)behurtVector.elementAt(i);
			 if (!behurtDao.isLive()) {
				 behurtDao.release();
				 behurtVector.removeElement(behurtDao);
			 }
			 behurtDao.update();
		 }
		// Death needs hp to equal exactly zero.
		if (enemyBean.getHp() == 0) {
			if (isLive()) {
				setLive(false);
			}
		} else {
			if (!uGame.isTwitch() || isBoss()) {
				walkUpdate();
				fightUpdate();
				
			}
		}
	}

	/**
	 * For game types below 2 the enemy walks left while x is above 700 (760 for batIndex 1).
	 * Between there and 220 (280), it sets game type 2 if focusX is positive and the second
	 * confrontation flag is off; otherwise it keeps walking. At or below 220 it fights with
	 * animation 0. Example: batIndex 1, x 765 and speed 9 give 756, which falls in the middle
	 * band.
	 */
	public void walkUpdate() {
		if (isWalk()) {
			if (isLive()) {
				if (uGame.getMu().getGameType() < 2) {
					if (x > 700 + (batIndex == 1 ? 60 : 0)) {
						x -= speed;
					} else {
						if (x > 220 + (batIndex == 1 ? 60 : 0)) {
							if (!uGame.isConfrontationg2()
									&& uGame.getMu().getFocusX() > 0) {
								uGame.getMu().setGameType(2);
							} else {
								x -= speed;
							}
						} else {
							setWalk(false);
							setFight(true);
							updateFight(0, -1);
						}
					}
				} else {
					// Type 3 walks with no limit. Types 4 and 5 walk until isEnemyConflict reports
					// contact; type 4 then also starts fighting and cancels a boss skill. Type 9
					// moves right up to 1300 (1360), then calls createSafeDistance on every tick.
					if (uGame.getMu().getGameType() == 3) {
						x -= speed;
					} else if (uGame.getMu().getGameType() == 4) {
						if (uGame.isEnemyConflict(this)) {
							setWalk(false);
							setFight(true);
							if (isBoss() && isSkill()) {
								setSkill(false);
							}
						} else {
							x -= speed;
						}
					} else if (uGame.getMu().getGameType() == 5) {
						if (uGame.isEnemyConflict(this)) {
							setWalk(false);
						} else {
							x -= speed;
						}
					} else if (uGame.getMu().getGameType() == 9) {
						 if (x<1300+(batIndex == 1 ? 60 : 0)) {
							x += speed;
							} else {
								uGame.createSafeDistance();
							}
					}
				}

			}
			// The position is pushed to the animation whenever isWalk is set, even if the role is
			// no longer live.
			player.setPosX(x);
		}
	}

	/**
	 * An attack cycle counts frame past attInterval, then starts animation 2 with loop offset 1
	 * and sets isFrame. When that animation ends it deals damage once and returns to animation 0.
	 * Example: with attInterval 30 and frame reset to 0, the next attack starts on the 31st tick.
	 */
	private void fightUpdate() {

		if (isFight()) {
			if (isLive()) {
				if (uGame.getMu().getGameType() == 4) {
					if (isBoss()) {

						// While the skill plays it deals damage every fifth tick; when the skill
						// ends the boss returns to animation 0 with a new skillFrame.
						if (isSkill()) {
							if (player.isPlayEnd()) {
								updateFight(0, -1);
								setSkill(false);
								skillFrame = getRandomInt(200) + 200;
							} else {
								frame3++;
								if (frame3 > 4) {
									uGame.bossAtk(batIndex, enemyBean.getInitAtk(), 0);
									frame3 = 0;
								}
							}
						} else {
							frame2++;

							if (isFrame) {
								if (player.isPlayEnd()) {
									uGame.bossAtk(batIndex, enemyBean.getInitAtk(), 0);
									updateFight(0, -1);
									frame = 0;
									isFrame = false;
									if (frame2 > 20) {
										setSkill(true);
										updateFight(3, 1);
										frame2 = 0;
									}
								}
							} else {
								frame++;
								if (frame > enemyBean.getAttInterval()) {
									updateFight(2, 1);
									isFrame = true;
								}
							}
						}

					} else {
						if (isFrame) {
							if (player.isPlayEnd()) {
								uGame.enemyAtk(batIndex, enemyBean.getInitAtk(), 0);
								updateFight(0, -1);
								frame = 0;
								isFrame = false;
							}
						} else {
							frame++;
							if (frame > enemyBean.getAttInterval()) {
								updateFight(2, 1);
								isFrame = true;
							}
						}
					}
				} else if (uGame.getMu().getGameType() == 7) {
					if (player.getAnimation() != 0) {
						if (player.isPlayEnd()) {
							updateFight(1, -1);
							frame = 0;
							isFrame = false;
							setFight(false);
							setWalk(true);
						}
					} else {
						updateFight(1, -1);
						frame = 0;
						isFrame = false;
						setFight(false);
						setWalk(true);
					}
				} else if (uGame.getMu().getGameType() == 8) {
					if (isFrame) {
						if (player.isPlayEnd()) {
							uGame.enemyAtkBase(batIndex, enemyBean.getInitAtk(), 0);
							updateFight(0, -1);
							frame = 0;
							isFrame = false;
						}
					} else {
						frame++;
						if (frame > enemyBean.getAttInterval()) {
							updateFight(2, 1);
							isFrame = true;
						}
					}
				}
			}
		}
	}

	public void updateFight(int type, int loop) { // 更改动作并设置循环偏移
		setFightType(type);
		player.setLoopOffSet(loop);
	}

	public UltramanGameLogic getUGame() {
		return uGame;
	}

	public void setUGame(UltramanGameLogic game) {
		uGame = game;
	}

	@Override
	public void setFightType(int fightType) {
		this.fightType = fightType;

		player.setAnimation(fightType);
	}

	/**
	 * Unlike setFightType, this also resets the loop offset to -1 and cancels a pending attack by
	 * clearing isFrame; frame keeps its count, so the next attack may start at once.
	 */
	public void setFightType2(int fightType) {

		this.fightType = fightType;

		player.setAnimation(fightType);
		player.setLoopOffSet(-1);
		isFrame = false;

	}

	public boolean isBoss() {
		return isBoss;
	}

	public void setBoss(boolean isBoss) {
		this.isBoss = isBoss;
	}

	private void createBuHurt() {
	}

	public boolean isSkill() {
		return isSkill;
	}

	public void setSkill(boolean isSkill) {
		this.isSkill = isSkill;
	}

	public EnemyBean getEnemyBean() {
		return enemyBean;
	}

	public void setEnemyBean(EnemyBean enemyBean) {
		this.enemyBean = enemyBean;
	}

}
