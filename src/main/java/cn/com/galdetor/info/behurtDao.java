/*
 * Plays the "tbl/selbehurt" animation once at a given point. update advances it and, when playback
 * ends, removes it and clears isLive so the owner can drop this object. release removes the
 * animation early, including its data in MSDateManager.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;

import javax.microedition.lcdui.Graphics;

/**
 * 移动选中特效
 *
 */
public class behurtDao {
	private L9Object selbehurt;
	private int posX;
	private int posY;
	private boolean isLive;

	public behurtDao(int selX, int selY) {
		// The field is always null in a new object, so this branch always creates the animation.
		if(selbehurt==null){
			selbehurt = new L9Object("tbl/selbehurt", selX,
					selY);
		}
		if (selbehurt != null) {
			selbehurt.setPosX(selX);
			selbehurt.setPosY(selY);
			selbehurt.setAnimation(0);
			selbehurt.setLoopOffSet(1);
			setLive(true);
		}
	}

	public void paint(Graphics g) {
		if (selbehurt != null) {
			selbehurt.paintFrame(g);
		}
	}
	public void update() {
		if (selbehurt != null) {
			selbehurt.doAllFrame();
			if (selbehurt.isPlayEnd()) {
				selbehurt.removeDone();
				selbehurt = null;
				isLive = false;
			}
		}
	}
	/**
	 * Unlike the cleanup in update, this also removes the animation data from MSDateManager. After
	 * playback has ended, selbehurt is already null and nothing happens.
	 */
	public void release() {
		if (selbehurt != null) {
			selbehurt.removeDone();
			MSDateManager.getInstance().removeAnuDate(selbehurt.getObjKey(),
					true);
			selbehurt = null;
		}
	}
	public boolean isLive() {
		return isLive;
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

}
