/*
 * Shows a floating combat label. Type 0 draws the damage value with the num18 sprite font, type 1
 * draws the crit image plus the value with num19, and type 2 draws the dodge image. Type 3 loads
 * the dodge image but paints nothing. update lifts the label 5 px per tick for eight ticks and
 * then clears isLive, so the owner can remove it.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;
import tool.SpriteX;

/**
 * 显示伤害值
 * 
 */
public class showHurt {
	/**
	 * Static, so all instances share one image, loaded by the first instance whose type needs it.
	 */
	private static Image critImg;// 暴击
	private static Image dodgeImg;// 闪避

	private static Image num4Img;

	private SpriteX lvNum4;// 伤害img
	private SpriteX lvNum7;// 暴击伤害img
	private int posX;
	private int posY;
	private int hurt;
	private int gameType;// 显示伤害状态 0正常 1暴击 2闪避 3 miss
	private boolean isLive;
	private int frame;

	/**
	 * 
	 * @param x
	 * @param y
	 * @param h
	 *            伤害
	 * @param gameType
	 *            显示类型
	 */
	public showHurt(int x, int y, int h, int gameType) {
		this.posX = x;
		this.posY = y;
		this.hurt = h;
		this.gameType = gameType;
		this.isLive = true;
		init();
	}

	private void init() {
		// lvNum4 and lvNum7 are instance fields and are still null here, so each type 0 or 1
		// instance builds its own SpriteX. If loading fails, the stack trace is printed and the
		// sprite stays null.
		switch (gameType) {
		case 0:
			if (lvNum4 == null) {
				try {
					Image image  = ImageCache.createImage("/ui/num18.png", (byte)1, false);
					lvNum4 = new SpriteX("/sprite/num18.sprite", image, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:
			if (lvNum7 == null) {
				try {
					Image image  = ImageCache.createImage("/ui/num19.png", (byte)1, false);
					lvNum7 = new SpriteX("/sprite/num19.sprite", image, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (critImg == null) {
				critImg = ImageCache.createImage("/ui/crit.png", false, false);
			}
			break;
		case 2:
			if (dodgeImg == null) {
				dodgeImg = ImageCache
						.createImage("/ui/dodge.png", false, false);
			}
			break;
		case 3:
			if (dodgeImg == null) {
				dodgeImg = ImageCache
						.createImage("/ui/dodge.png", false, false);
			}
			break;
		}
	}

	public void paint(Graphics g) {
		switch (gameType) {
		case 0:
			// The x position moves 7 px left for each digit beyond the first, plus 10 px. Example:
			// a hurt of 250 gives getBate 2, so x = posX - 24.
			BaseView.paintBySprite(g, lvNum4, Integer.toString(hurt), posX
					- getBate(hurt) * 7 - 10, posY, 0, 0);
			break;
		case 1:
			// The crit image sits 32 px left of posX, and the number is drawn 20 px lower at posX.
			ImageFactory.drawImage(g, critImg, posX - 5 - 27,
					posY, 3, false);
			BaseView.paintBySprite(g, lvNum7, Integer.toString(hurt), posX,
					posY+20, 0, 0);
			break;
		case 2:
			ImageFactory.drawImage(g, dodgeImg, posX, posY, 3, false);
			break;
		// Type 3 and any unknown type draw nothing.
		default:
			break;
		}
	}

	public void update() {
		if (isLive()) {
			// The post-increment lets frame values 0 to 7 each raise the label 5 px, 40 px in all.
			// The ninth call clears isLive.
			if (frame++ < 8) {
				posY -= 5;
			} else {
				setLive(false);
			}
		}
	}

	public void release() {
		// These images are static, so clearing them affects every instance. The next init that
		// needs them loads them again.
		if (critImg != null) {
			critImg = null;
		}
		if (dodgeImg != null) {
			dodgeImg = null;
		}

		if (lvNum4 != null) {
			lvNum4.destory();
		}
		lvNum4 = null;
		if (lvNum7 != null) {
			lvNum7.destory();
		}
		lvNum7 = null;
	}

	public int getPosX() {
		return posX;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public int getPosY() {
		return posY;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public int getHurt() {
		return hurt;
	}

	public void setHurt(int hurt) {
		this.hurt = hurt;
	}

	public int getGameType() {
		return gameType;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public boolean isLive() {
		return isLive;
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

	/**
	 * 得到一个数字的位数减一
	 * 
	 * @param number
	 * @return
	 */
	public int getBate(int number) {
		// Returns the digit count minus one. For example, 999 gives 2 and 1000 gives 3. Values of
		// 1,000,000 and above are capped at 6, and negative numbers give 0.
		return number < 10 ? 0 : (number < 100 ? 1 : (number < 1000 ? 2
				: number < 10000 ? 3 : number < 100000 ? 4 : number < 1000000 ? 5
						: 6));
	}
}
