/*
 * Holds one fighter's id, slot, position, speed, current animation type and walk, fight and live
 * flags, together with its L9Object animation and the images drawn with it. The setters setX and
 * setY also move the animation, but only once player is set; writing x or y directly leaves the
 * animation where it was. release ends the animation's use and drops the shared data loaded for
 * its key.
 */
package cn.com.galdetor.heroOfChoice;

import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Image;

/**
 * Common part of every fighter on the field: heroes, enemies, match heroes and opponents.
 * index is the character id, batIndex the lane or slot (0..2), x and y the position.
 */
public class Roles {

	public int         index;                 //角色id
	public int         batIndex;              //所在排(0..2)
	public int         x;
	public int         y;
	public int         speed;                 //每次更新移动的像素
	public int         fightType;             //当前动画
	/**
	 * A new fighter starts out walking and not fighting.
	 */
	public boolean     isWalk = true;         //是否行走
	public boolean     isFight;               //是否战斗

	public L9Object    player;                //角色动画
	public Image[]     bloodImg;              //血条
	public Image       deadImg;               //阵亡标示
	public Image       shareImg;              //阴影
	public static Image shareImg2;            //英雄阴影

	private boolean    isLive = true;

	public Roles(int index, int batIndex, int x, int y) {
		this.index = index;
		this.batIndex = batIndex;
		this.x = x;
		this.y = y;
	}

	public boolean isLive() {
		return isLive;
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

	public boolean isWalk() {
		return isWalk;
	}

	public void setWalk(boolean isWalk) {
		this.isWalk = isWalk;
	}

	public boolean isFight() {
		return isFight;
	}

	public void setFight(boolean isFight) {
		this.isFight = isFight;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
		// Before player is made, only the field changes; the animation is not moved to this value
		// when it is created later.
		if (player != null) player.setPosX(x);
	}

	public void setY(int y) {
		this.y = y;
		if (player != null) player.setPosY(y);
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getBatIndex() {
		return batIndex;
	}

	public int getFightType() {
		return fightType;
	}

	public void setFightType(int fightType) {
		this.fightType = fightType;
	}

	public static int getRandomInt(int n) {
		return BaseView.getRandomInt(n);
	}

	public void release() {
		if (player != null) {
			player.removeDone();
			// Passing true also evicts the key's PNGs from ImageManager, so the next L9Object of
			// this key loads its .anu and images again; other living objects of the key keep the
			// data they already hold.
			MSDateManager.getInstance().removeAnuDate(player.getObjKey(), true);
			// With player null, a second release does nothing.
			player = null;
		}
	}
}
