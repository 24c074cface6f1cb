/*
 * Plays the "tbl/mondead" animation once at the given point. update advances it each tick and,
 * when playback ends, removes it, drops it and marks the effect dead so the owner can discard it.
 * release removes the animation, and its MSDateManager data, only while it is still playing.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;

import javax.microedition.lcdui.Graphics;

/**
 * 怪物爆炸效果
 * 
 */
public class blastDao {

	private L9Object player;
	private boolean isLive;
	private int posX;
	private int posY;

	public blastDao(int px, int py) {
		this.posX = px;
		this.posY = py;
		this.isLive = true;
		init();
	}

	private void init() {
		if (this.player == null) {
			// The position is read once here. Later setPosX or setPosY calls change only the
			// stored fields, not the animation.
			this.player = new L9Object("tbl/mondead", this.posX, this.posY);
		}
		this.player.setAnimation(0);
		this.player.setLoopOffSet(1);
	}

	public void paint(Graphics g) {
		if (this.player != null) {
			this.player.paintFrame(g);
		}
	}

	public void update() {
		if (this.player != null) {
			this.player.doAllFrame();
			if (this.player.isPlayEnd()) {
				this.player.removeDone();
				this.player = null;
				setLive(false);
			}
		}
	}
	
	/**
	 * After update has ended playback, player is null, so the MSDateManager removal here only
	 * happens when release is called before the animation finished.
	 */
	public void release() {
		if (this.player != null) {
			this.player.removeDone();
			MSDateManager.getInstance().removeAnuDate(this.player.getObjKey(),
					true);
			this.player = null;
		}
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

	public boolean isLive() {
		return isLive;
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}
}
