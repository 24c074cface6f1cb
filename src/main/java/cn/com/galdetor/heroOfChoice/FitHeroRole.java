/*
 * A hero built from a RoleBean that loads its own blood bar, shadow and OneType animation table,
 * and uses the fit max HP for painting and recovery. Its fightUpdate runs three fighting modes. An
 * invincible ultimate hits every fifth tick until its skill animation ends. A skill repeats until
 * the buy count is used up. Timed normal attacks send their damage to a target chosen by game
 * type. When it is not fighting and is in animation 0, it may step right and hand control to the
 * game logic. It relies on uGame, skill and the combat fields it inherits.
 */
package cn.com.galdetor.heroOfChoice;

import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tool.ImageFactory;

public class FitHeroRole extends HeroRole {

	public FitHeroRole(int index, int batIndex, int x, int y) {
		super(index, batIndex, x, y);
	}

	/**
	 * Stats are copied from roleBean before init, so roleBean must not be null.
	 */
	public FitHeroRole(int index, int batIndex, int x, int y, boolean isWalk,
			boolean isFight, int fightType, RoleBean roleBean) {
		super(index, batIndex, x, y);
		this.isWalk = isWalk;
		this.isFight = isFight;
		this.fightType = fightType;
		this.roleBean = roleBean;
		defense = this.roleBean.getDefense();
		atkSpeed = this.roleBean.getAtt(); // 攻击速度
		critNum = this.roleBean.getCrit(); // 暴击率
		dodgeNum = this.roleBean.getDodge(); // 闪避率
		armor = this.roleBean.getArmor();
		init();
	}

	/**
	 * Images load only if their fields are null; index 0 loads tbl/OneType1. The skill and
	 * invincible flags start off.
	 */
	private void init() {
		if (deadImg == null) {
			deadImg = ImageCache.createImage("/fightMap/isdead.png", false,
					false);
		}

		if (bloodImg == null) {

			bloodImg = new Image[2];
			for (int i = 0; i < bloodImg.length; i++) {
				bloodImg[i] = ImageCache.createImage("/fightMap/mblood"
						+ (i + 1) + ".png", false, false);

			}
		}
		if (shareImg2 == null) {
			shareImg2 = ImageCache.createImage("/fightMap/share2.png", false,
					false);
		}

		player = new L9Object("tbl/OneType" + (index + 1), x, y);
		player.setAnimation(fightType);
		player.setLoopOffSet(-1);
		speed = 9;
		isInvincible = false;
		isSkill = false;
	}

	@Override
	public void paint(Graphics g) {
		if (isLive()) {
			ImageFactory.drawImage(g, shareImg2, x, y,
					Graphics.HCENTER | Graphics.VCENTER, false);
			// While dodging, neither the body nor the skill is drawn, only the shadow and the
			// blood bar. If a skill object exists, it is drawn in place of the body.
			if (!isDodge()) {
				if (skill == null) {
					if (player != null) player.paintFrame(g);
				} else {
					skill.paintFrame(g);
				}
			}

			// The bar sits 56 px left of and 290 px above the position. Its fill is
			// width*hp/fitMaxHp in integer math: a 120-pixel bar at 50 of 200 HP fills 30 px.
			ImageFactory.drawImage(g, bloodImg[0], x - 36
					- 20, y - 160 - 130, Graphics.LEFT | Graphics.VCENTER,
					false);
			ImageFactory.drawRegion(g, bloodImg[1], 0, 0,
					(ImageFactory.getWidth(bloodImg[1]) * roleBean.getHp())
							/ roleBean.getFitMaxHp(), ImageFactory
							.getHeight(bloodImg[1]), Sprite.TRANS_NONE, x
							- 36 - 20, y - 160 - 130, Graphics.LEFT
							| Graphics.VCENTER);
		}

	}

	@Override
	public void recoveryHp() {
		roleBean.setHp(roleBean.getFitMaxHp());
	}

	@Override
	public void fightUpdate() {

		if (isFight()) {
			if (isLive()) {
				if (isInvincible()) { // 无敌状态（大招）
					// When the ultimate ends, the role returns to idle fighting and the cir count
					// drops. Twitch is cleared only when that count reaches zero, and that lets
					// non-boss enemies move again.
					if (skill.isPlayEnd()) {
						skillRelease();
						frame = 0;
						isFrame = false;
						isSkill = false;
						setBuyNum(0);
						updateFight(1, -1);
						frame2 = 0;
						setInvincible(false);
						reduceCirNum();
						if (getCirNum() == 0) {
							uGame.setTwitch(false);
						}
					} else {
						// While invincible, every fifth tick deals damage taken from
						// createSettlement.
						frame2++;
						if (frame2 > 4) {
							int factor = createSettlement();
							uGame.heroCriAtk(batIndex, factor, 1, false);
							frame2 = 0;
						}
					}
				} else {
					if (isSkill()) {

						// Each finished skill animation uses one buy, and nextSkill replays the
						// skill until the count reaches zero.
						if (skill.isPlayEnd()) {
							reduceBuyNum();

							if (getBuyNum() == 0) {
								skillRelease();
								frame = 0;
								isFrame = false;
								isSkill = false;
								updateFight(1, -1);
								frame2 = 0;
							} else {
								nextSkill();
							}
						} else {

							frame2++;
							if (frame2 > 4) {
								// A roll below critNum is a crit and doubles atk. In animation 5
								// the damage is always doubled and sent with flag 1 and true.
								// Example: critNum 15, roll 40 and animation 2 give plain atk with
								// flag 0.
								int roll = getRandomInt(100);
								int factor = roleBean.getAtk();
								factor = roll >= critNum
										&& player.getAnimation() != 5 ? factor
										: factor * 2;
								if (player.getAnimation() == 5) {
									uGame.fitHeroSkillAtk(batIndex, factor,
											1, true);
								} else {
									uGame.fitHeroSkillAtk(batIndex, factor,
											roll >= critNum ? 0 : 1, false);
								}

								frame2 = 0;
							}
						}
					} else if (uGame.getMu().getGameType() == 4) {

						if (isFrame) {
							if (player.isPlayEnd()) {
								int roll = getRandomInt(100);
								int factor = roleBean.getAtk();
								if (roll < critNum) {
									factor = factor * 2;
								}
								uGame.fitHeroAtk(batIndex, factor, roll >= critNum ? 0
										: 1);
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
					} else if (uGame.getMu().getGameType() == 5) {
						if (player.getAnimation() != 1) {
							if (player.isPlayEnd()) {
								updateFight(0, -1);
								frame = 0;
								isFrame = false;
								setFight(false);
								setWalk(true);
							}
						} else {
							updateFight(0, -1);
							frame = 0;
							isFrame = false;
							setFight(false);
							setWalk(true);
						}
					} else if (uGame.getMu().getGameType() == 6) {
						if (isFrame) {
							if (player.isPlayEnd()) {
								int roll = getRandomInt(100);
								int factor = roleBean.getAtk();
								if (roll < critNum) {
									factor = factor * 2;
								}
								uGame.heroAtkBase(batIndex, factor, roll >= critNum ? 0
										: 1);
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
					}
				}
			}
		} else {
			// Between 500 and 980 (560 and 1040 for batIndex 1), the role sets game type 1 while
			// focusX is under 1280 and otherwise steps right. At 980 or more it enters fighting.
			// Below 500 it does not move here.
			if (getFightType() == 0) {
				if (x >= 500 + (batIndex == 1 ? 60 : 0)) {
					if (x < 980 + (batIndex == 1 ? 60 : 0)) {
						if (uGame.getMu().getFocusX() < 1280) {
							uGame.getMu().setGameType(1);
						} else {
							x += speed;
						}
					} else {
						setWalk(false);
						setFight(true);
						frame = 0;
						isFrame = false;
						isSkill = false;
						updateFight(1, -1);
						frame2 = 0;
						setInvincible(false);
					}
				}
			}
			// This check runs on every non-fighting tick in animation 0, including positions below
			// 500.
			if (getFightType() == 0) {
				uGame.isRoleConflict(this);
			}
		}
	}

}
