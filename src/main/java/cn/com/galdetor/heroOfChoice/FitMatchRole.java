/*
 * A match-mode version of the fit hero. It takes its combat stats from a RoleBean, refills HP to
 * the fit maximum, and paints its blood bar against fitMaxHp. While walking, a newborn role comes
 * in to x 100 (160 for batIndex 1) and starts fighting; any other role advances to 520 and then
 * asks the match logic to start a war, chosen by game type. init and uMatch are inherited.
 */
package cn.com.galdetor.heroOfChoice;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import tool.ImageFactory;

public class FitMatchRole extends MatchRole {

	public FitMatchRole(int index, int batIndex, int x, int y, boolean isWalk,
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
	 * The refill uses fitMaxHp, the same limit that the blood bar divides by.
	 */
	@Override
	public void recoveryHp() {
		roleBean.setHp(roleBean.getFitMaxHp());
	}

	@Override
	public void walkUpdate() {
		if (isWalk()) {
			if (isLive()) {
				if (isNewborn()) {
					// Example: batIndex 0, x 95 and speed 9 step to 104, and on the next tick the
					// role stops and starts fighting with animation 1.
					if (x < 100 + (batIndex == 1 ? 60 : 0)) {
						x += speed;
					} else {
						setWalk(false);
						setFight(true);
						updateFight(1, -1);
						setNewborn(false);
					}
				} else {
					if (uMatch.getMu().getGameType() == 0) {
						// The 520 limit ignores batIndex. makeWar, or makeHeroesWar, is called on every
						// tick while waiting there.
						if (x < 520) {
							x += speed;
						} else {
							uMatch.makeWar();
						}
					} else if (uMatch.getMu().getGameType() == 1) {
						if (x < 520) {
							x += speed;
						} else {
							uMatch.makeHeroesWar();
						}
					}
				}
				// frame is set back to 50 on every live walking tick, including the tick that
				// switches to fighting.
				frame = 50;
				player.setPosX(x);
			}
		}
	}
	
	@Override
	public void paint(Graphics g){
		if (isLive()) {
			
			ImageFactory.drawImage(g, shareImg2, x, y,
					Graphics.HCENTER | Graphics.VCENTER, false);
			if (!isDodge()) {
				if (skill == null) {
					if (player != null) player.paintFrame(g);
				} else {
					skill.paintFrame(g);
				}
			}
			// The offsets match FitHeroRole: 56 px left and 290 px up, with a fill width of
			// width*hp/fitMaxHp.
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
	
	

}
