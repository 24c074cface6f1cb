/*
 * Drives a two-map level-select screen where a cursor picks one of ten levels per map, or an
 * optional hidden level, and then enters the pre-battle view. loadImage reads progress arrays and
 * unlock state from GameConsts and positions the cursor. updateAllObject advances animations and
 * paint redraws the map, stars, chest progress bar and reward button. The direction handlers move
 * selIndex, gameType and hideType together, call createStar whenever the map changes, and keep the
 * finger in step through setFinger. doKeyNumOne pays out unclaimed star-chest rewards and shows
 * them through a GoodsRiseUi.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.heroOfChoice.ShootOver;
import cn.com.galdetor.info.GoodsRiseUi;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;
import tool.SpriteX;

public class UltramanPickOffLogic extends ParentLogic {

	private int coinNum[];
	private int patchNum[];
	private int starAward[];
	private int passStar[];
	/**
	 * Index of the map being shown, 0 or 1, always equal to selIndex / 10 after each handler.
	 */
	private int gameType;
	/**
	 * Selected level across both maps, 0 to 19; selIndex % 10 picks the slot in showObjPos.
	 */
	private int selIndex;
	private SpriteX lvNum;
	private SpriteX lvNum7;
	private Image bg;
	private Image starImg;
	private Image starlogo;
	private Image chestBar;
	private Image mapShine;
	private Image mapname[];
	private Image checkname[];
	private Image boxImg;
	private Image hideIcon;
	private Image hideWord;
	private Image btn;
	private Image imageSelectBoxYellow;
	private Image imageSelectBoxBlue;
	private int frame;
	/**
	 * 1 while the cursor sits on the hidden level slot (showObjPos[10]); otherwise 0.
	 */
	private int hideType;
	private ShootOver gameOver;
	/**
	 * Ten level slots per map plus a final entry used only for the hidden level.
	 */
	private int showObjPos[][] = { { 111, 328 }, { 307, 172 }, { 491, 286 },
			{ 452, 541 }, { 704, 489 }, { 744, 309 }, { 603, 121 },
			{ 924, 161 }, { 900, 330 }, { 1116, 336 }, { 1000, 452 } };
	private int showmonster[][] = { { 467, 499 }, { 939, 121 } };
	private int showcheck[][] = { { 618, 470 }, { 1128, 163 } };
	private L9Object[] monster;
	private L9Object finger;
	private L9Object leftArrow;
	private L9Object rightArrow;
	private String[] name = { "M77星云", "M78星云" };
	private GameConsts gc;
	/**
	 * Highest level index the player may enter; doAction compares selIndex against it.
	 */
	private int openMap;
	/**
	 * Per map, 1 when that map's hidden level is available, loaded from loginNum[3] and
	 * loginNum[4].
	 */
	private int[] hide = { 0, 0 };
	private int starSpace[][] = { { 0, 0 }, { 30, 16 }, { 60, 0 } };
	/**
	 * Row i lists the item ids paid by reward slot i; ids below 4 index coinNum, the rest index
	 * patchNum after subtracting 4.
	 */
	private int resource[][] = { { 0, 4 }, { 1, 5 }, { 0, 2, 6 },
			{ 0, 1, 3, 7 }, { 0, 1, 2, 3, 8 },
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8 } };
	private int[] singleNum = { 200, 400, 2, 2, 10, 10, 10, 10, 10 };// 前四个加到coinNum
																		// 后五个加到patchNum

	private GoodsRiseUi gru;
	private int fightNum;
	private int newStar;
	private int[] rewardFlags = { 0, 0, 0, 0, 0, 0 };// 奖励领取标识，顺序跟奖励标识一致

	public UltramanPickOffLogic(BaseView b) {
		super(b);
	}

	@Override
	public void loadImage() {
		coinNum = GameConsts.getCoinNum();
		patchNum = GameConsts.getPatchNum();
		starAward = GameConsts.getStarAward();
		passStar = GameConsts.getPassStar();
		int[] loginNum = GameConsts.getLoginNum();
		this.openMap = loginNum[2];
		hide[0] = loginNum[3];
		hide[1] = loginNum[4];
		// Clamps to 19 so the cursor starts on the last normal level when openMap goes past it;
		// for example openMap 13 gives selIndex 13, gameType 1 and the finger on slot 3.
		selIndex = openMap <= 19 ? openMap : 19;
		gameType = selIndex / 10;
		// Must run after gameType is set, because the star sum depends on the current map.
		createStar();
		int[] fightId = GameConsts.getFightId();
		RoleBean[] heroBeans = GameConsts.getRoleBean();
		createFightNum(fightId, heroBeans);
		bg = ImageCache.createImage("/bg/mapbg.jpg", false, false);
		ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/pickOff.tbl");
		finger = new L9Object("tbl/finger", showObjPos[selIndex % 10][0] + 40,
				showObjPos[selIndex % 10][1] + 10);
		finger.setAnimation(0);
		finger.setLoopOffSet(-1);
		leftArrow = new L9Object("tbl/left", 50, 360);
		leftArrow.setAnimation(0);
		leftArrow.setLoopOffSet(-1);
		rightArrow = new L9Object("tbl/right", 1230, 360);
		rightArrow.setAnimation(0);
		rightArrow.setLoopOffSet(-1);
		boxImg = ImageCache.createImage("/map/box.png", false, false);
		starImg = ImageCache.createImage("/map/star.png", false, false);
		starlogo = ImageCache.createImage("/map/starlogo.png", false, false);
		chestBar = ImageCache.createImage("/map/chestBar.png", false, false);
		mapShine = ImageCache.createImage("/map/mapShine.png", false, false);
		btn = ImageCache.createImage("/hall/sign/btn.png", false, false);
		hideIcon = ImageCache.createImage("/map/hideIcon.png", false, false);
		hideWord = ImageCache.createImage("/map/hideWord.png", false, false);
		mapname = new Image[2];
		for (int i = 0; i < mapname.length; i++) {
			mapname[i] = ImageCache.createImage("/map/mapname" + (i + 1)
					+ ".png", false, false);
		}
		checkname = new Image[4];
		for (int i = 0; i < mapname.length; i++) {
			checkname[i] = ImageCache.createImage(
					"/map/checkname" + (i + 1) + ".png", false, false);
		}
		monster = new L9Object[4];
		for (int i = 0; i < monster.length; i++) {
			monster[i] = new L9Object("tbl/monsterHead" + (i + 1),
					showmonster[i % 2][0], showmonster[i % 2][1]);
			monster[i].setAnimation(0);
			monster[i].setLoopOffSet(-1);
		}

		imageSelectBoxBlue = ImageCache
				.createImage("/ui/image_select_box_blue.png");
		imageSelectBoxYellow = ImageCache
				.createImage("/ui/image_select_box_yellow.png");

	}

	@Override
	public void loadSprite() {
		try {
			Image lv4 = ImageCache.createImage("/ui/num4.png", (byte) 1, false);
			Image lv7 = ImageCache
					.createImage("/ui/num15.png", (byte) 1, false);
			lvNum = new SpriteX("/sprite/num4.sprite", lv4, false);
			lvNum7 = new SpriteX("/sprite/num15.sprite", lv7, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void updateAllObject() {
		// Wraps at 100000 so the counter used for blinking and frame selection never overflows.
		frame++;
		if (frame > 100000) {
			frame = 0;
		}
		if (finger != null) {
			finger.doAllFrame();
		}
		if (leftArrow != null) {
			leftArrow.doAllFrame();
		}
		if (rightArrow != null) {
			rightArrow.doAllFrame();
		}
		if (monster != null) {
			for (int i = 0; i < monster.length; i++) {
				// Only the two monster heads belonging to the shown map are animated, matching the
				// two that drawMap paints.
				if (i == gameType * 2 || i == gameType * 2 + 1) {
					monster[i].doAllFrame();
				}
			}
		}
		if (gru != null) {
			gru.update();
		}
	}

	private void createStar() {
		// Sums the passStar entries starting at gameType * 10; with twenty entries this covers the
		// ten levels of the current map. Clearing rewardFlags here lets judgeReward mark only the
		// current map's chests afresh.
		int stars = 0;
		int max = gameType * 10;
		for (int i = max; i < passStar.length - 10 + max; i++) {
			stars += passStar[i];
		}
		for (int i = 0; i < rewardFlags.length; i++) {
			rewardFlags[i] = 0;
		}
		newStar = stars;
	}

	private void createFightNum(int[] fightId, RoleBean[] heroBeans) {
		// A negative fightId marks an empty team slot and is skipped; otherwise the id indexes
		// heroBeans.
		int fight = 0;
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] >= 0) {
				fight = fight + heroBeans[fightId[i]].getFightNum();
			}
		}
		fightNum = fight;
	}

	@Override
	public void paint(Graphics g) {
		drawMap(g);
		if (gru != null) {
			gru.paint(g);
		}
	}

	@Override
	public void paintFullFlush(Graphics g) {

	}

	@Override
	public void paintLocalBackground(Graphics g) {

	}

	@Override
	public void paintLocalFlush(Graphics g) {

	}

	public void paintISObject(Graphics g) {
	}

	/**
	 * 描绘选中框效果
	 * 
	 * @param g
	 *            画笔
	 * @param point_x
	 *            x位置
	 * @param point_y
	 *            y位置
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	public void paintSelectBox(Graphics g, int point_x, int point_y, int w,
			int h) {
		// Alternates the yellow and blue box image on each frame to make the selection blink.
		if (frame % 2 == 0) {
			BaseView.paintSelectBox(g, imageSelectBoxYellow, point_x + 30,
					point_y + 30, w + 10, h + 15, frame);
		} else {
			BaseView.paintSelectBox(g, imageSelectBoxBlue, point_x + 30,
					point_y + 30, w + 10, h + 15, frame);
		}
	}

	public void drawMap(Graphics g) {
		ImageFactory.drawImage(g, bg, 0, 0, 0, false);
		ImageFactory.drawImage(g, mapname[gameType], 82, 531, 33, false);
		// Capped at 24 stars so the bar never exceeds its full width; 12 stars draws half of
		// chestBar.
		int shownStars = newStar > 24 ? 24 : newStar;
		ImageFactory.drawRegion(g, chestBar, 0, 0, ImageFactory
				.getWidth(chestBar)
				* shownStars / 24, ImageFactory.getHeight(chestBar), 0, 317, 637, 0);
		// judgeReward also marks rewardFlags, so calling it here each frame keeps the flags
		// current for doKeyNumOne.
		if (judgeReward()) {
			this.drawBlinkBut5(g, btn, 1190, 670, true, frame % 2);
		}
		for (int i = 1; i < 4; i++) {
			ImageFactory.drawImage(g, boxImg, i * 200 + 320, 661, 33, false);
		}
		ImageFactory.drawImage(g, starlogo, 300, 661, 33, false);

		for (int i = 0; i < 2; i++) {
		}
		for (int i = 0; i < 2; i++)
			monster[gameType * 2 + i].paintFrame(g);
		for (int i = 0; i < 10; i++) {
			// Highlights only the next open level, and only when it lies on the shown map and is
			// not slot 3 or 7; openMap of 20 or more shows no highlight.
			if (i != 3 && i != 7 && openMap < 20 && openMap / 10 == gameType
					&& openMap % 10 == i) {
				// mapShine is a strip of three frames side by side; frame % 3 chooses which third
				// to draw.
				ImageFactory.drawRegion(g, mapShine, (frame % 3)
						* ImageFactory.getWidth(mapShine) / 3, 0, ImageFactory
						.getWidth(mapShine) / 3, ImageFactory
						.getHeight(mapShine), 0, showObjPos[i][0],
						showObjPos[i][1], 6);
			}
			// lvMap is the 1-based level number, so (lvMap - 1) % 10 equals i.
			int lvMap = gameType * 10 + i + 1;
			// Slots 3 and 7 (levels ending in 4 or 8) get no number; their stars are drawn in a
			// row instead.
			if (lvMap % 10 != 4 && lvMap % 10 != 8) {
				// Two-digit numbers start 14 pixels further left than single digits; level 12 is
				// drawn at showObjPos[1][0] - 2.
				if (lvMap > 9) {
					BaseView.paintBySprite(g, lvNum7,
							Integer.toString(lvMap), showObjPos[(lvMap - 1) % 10][0] - 2,
							showObjPos[(lvMap - 1) % 10][1] + 33, 0, 0);
				} else {
					BaseView.paintBySprite(g, lvNum7,
							Integer.toString(lvMap), showObjPos[(lvMap - 1) % 10][0] + 12,
							showObjPos[(lvMap - 1) % 10][1] + 33, 0, 0);
				}
			}
			// Normal slots place up to three stars using starSpace offsets; slots 3 and 7 lay them
			// out horizontally, 36 pixels apart.
			for (int j = 0; j < passStar[gameType * 10 + i]; j++) {
				if (i != 3 && i != 7) {
					ImageFactory.drawImage(g, starImg, showObjPos[(lvMap - 1) % 10][0]
							+ starSpace[j][0] + 10, showObjPos[(lvMap - 1) % 10][1] + starSpace[j][1] + 45, 3, false);
				} else {
					ImageFactory.drawImage(g, starImg, showObjPos[(lvMap - 1) % 10][0]
							+ j * 36 + 116, showObjPos[(lvMap - 1) % 10][1], 3, false);
				}
			}
		}
		if (hide[gameType] == 1) {
			ImageFactory.drawImage(g, hideIcon, 1000, 465, 3, false);
			ImageFactory.drawImage(g, hideWord, 1000, 520, 3, false);
		}
		BaseView.paintBySprite(g, lvNum, Integer.toString(fightNum), 123, 166,
				0, 0);

		// Only the arrow pointing toward the other map is shown.
		if (gameType == 0) {
			rightArrow.paintFrame(g);
		} else {
			leftArrow.paintFrame(g);
		}

		finger.paintFrame(g);
	}

	private boolean judgeReward() {
		boolean reward = false;
		// Chest thresholds are 9, 18 and 24 stars; map 0 uses starAward and rewardFlags slots 0 to
		// 2 and map 1 uses slots 3 to 5. A slot is offered only while its starAward entry is 0.
		if (gameType == 0) {
			if (this.newStar > 8 && this.starAward[0] == 0) {
				this.rewardFlags[0] = 1;
				reward = true;
			}
			if (this.newStar > 17 && this.starAward[1] == 0) {
				this.rewardFlags[1] = 1;
				reward = true;
			}
			if (this.newStar > 23 && this.starAward[2] == 0) {
				this.rewardFlags[2] = 1;
				reward = true;
			}
		} else {
			if (this.newStar > 8 && this.starAward[3] == 0) {
				this.rewardFlags[3] = 1;
				reward = true;
			}
			if (this.newStar > 17 && this.starAward[4] == 0) {
				this.rewardFlags[4] = 1;
				reward = true;
			}
			if (this.newStar > 23 && this.starAward[5] == 0) {
				this.rewardFlags[5] = 1;
				reward = true;
			}
		}
		return reward;
	}

	@Override
	public void doAction() {
		// The hidden level is entered as map 20 for the first map and 21 for the second, without
		// the openMap check.
		if (hideType == 1) {
			GameConsts.save();
			GameConsts.setSelectMap(gameType == 0 ? 20 : 21);
			this.getBaseView().setEnterWhichView(ENTER_ULTRAMAN_PREWAR_VIEW);
			this.getBaseView().doEnter();
		} else {
			if (openMap >= selIndex) {
				GameConsts.save();
				GameConsts.setSelectMap(selIndex);
				this.getBaseView().setEnterWhichView(ENTER_ULTRAMAN_PREWAR_VIEW);
				this.getBaseView().doEnter();
			} else {
				// Shows a message that the level is not yet open.
				this.createMessage("当前关卡尚未开通");
			}
		}
	}

	@Override
	public void doLeft() {
		// On slot 0 of the second map, moves to the last slot of the first map; on slot 0 of the
		// first map nothing changes. From the hidden slot, only hideType is cleared, leaving the
		// cursor on slot 9.
		if (hideType == 0) {
			if (selIndex % 10 == 0) {
				if (gameType == 1) {
					gameType = 0;
					selIndex = 9;
					createStar();
				}
			} else {
				selIndex--;
			}
		} else {
			hideType = 0;
		}
		setFinger(selIndex % 10);
	}

	@Override
	public void doRight() {
		if (hideType == 0) {
			// At slot 9, moves to the hidden slot when this map has one, else to the second map's
			// first level; on the second map without a hidden level the cursor stays.
			if (selIndex % 10 == 9) {
				if (hide[gameType] == 1) {
					hideType = 1;
					setFinger(10);
				} else {
					if (gameType == 0) {
						gameType = 1;
						selIndex = 10;
						createStar();
					}
					setFinger(selIndex % 10);
				}
			} else {
				selIndex++;
				setFinger(selIndex % 10);
			}
		} else {
			// Leaving the hidden slot goes to the second map, or back to slot 19 when already on
			// it.
			hideType = 0;
			if (gameType == 0) {
				gameType = 1;
				selIndex = 10;
				createStar();
			}
			setFinger(selIndex % 10);
		}
	}

	@Override
	public void doUp() {
		// Jumps to the last level of the first map and leaves any hidden slot.
		if (gameType == 1) {
			gameType = 0;
			selIndex = 9;
			// 这里更新界面属性
			createStar();
		}
		hideType = 0;
		setFinger(selIndex % 10);
	}

	@Override
	public void doDown() {
		// Jumps to the first level of the second map and leaves any hidden slot.
		if (gameType == 0) {
			gameType = 1;
			selIndex = 10;
			// 这里更新界面属性
			createStar();
		}
		hideType = 0;
		setFinger(selIndex % 10);
	}

	/**
	 * Index 10 is the hidden-level slot; 0 to 9 are normal levels.
	 */
	public void setFinger(int index) {
		finger.setPosX(showObjPos[index][0] + 40);
		finger.setPosY(showObjPos[index][1] + 10);
	}

	@Override
	public void doKeyNumOne() {
		if (judgeReward()) {
			for (int i = 0; i < rewardFlags.length; i++) {
				if (rewardFlags[i] == 1) {
					// Each goods row holds an item id and its screen x and y; items sit 69 pixels
					// apart from x 110. Reward slot 2 ({0, 2, 6}) adds 200 and 2 to coinNum[0] and
					// coinNum[2], 10 to patchNum[2], and places items at x 110, 179 and 248.
					int[][] goods = new int[resource[i].length][3];
					for (int j = 0; j < resource[i].length; j++) {
						if(resource[i][j]<4){
							coinNum[resource[i][j]] = coinNum[resource[i][j]]
									+ singleNum[resource[i][j]];
						}else{
							patchNum[resource[i][j]-4] = patchNum[resource[i][j]-4] + singleNum[resource[i][j]];
						}
						goods[j][0] = resource[i][j];
						goods[j][1] = j * 69 + 110;
						goods[j][2] = 480;
					}
					this.createGoods(goods);
					// Records the claim so judgeReward no longer offers this slot once starAward
					// reflects it.
					GameConsts.addStarAward(i);
				}
			}
		}
		// Saves whether or not anything was claimed.
		GameConsts.save();

	}

	@Override
	public boolean doExit() {
		this.getBaseView().setEnterWhichView(ENTER_ULTRAMAN_HALL_VIEW);
		this.getBaseView().doEnter();
		return true;
	}

	public void createGoods(int[][] goods) {
		// Created on first use; update and paint drive it only once it exists.
		if (gru == null) {
			gru = new GoodsRiseUi();
		}
		gru.setGoodsNum(goods);
	}

	@Override
	public void release() {
		if (gru != null) {
			gru.Exit();
		}
		if (gameOver != null) {
			gameOver.release();
			gameOver = null;
		}
		imageSelectBoxBlue = null;
		imageSelectBoxYellow = null;
		if (lvNum != null) {
			lvNum.destory();
		}
		lvNum = null;
		bg = null;
		starImg = null;
		starlogo = null;
		for (int i = 0; i < checkname.length; i++) {
			checkname[i] = null;
		}
		checkname = null;
		for (int i = 0; i < mapname.length; i++) {
			mapname[i] = null;
		}
		mapname = null;
		boxImg = null;
		if (finger != null) {
			finger.removeDone();
			finger = null;
		}

		if (leftArrow != null) {
			leftArrow.removeDone();
			// The arrows also remove their animation data from MSDateManager by object key.
			MSDateManager.getInstance()
					.removeAnuDate(leftArrow.getObjKey(), true);
			leftArrow = null;
		}
		if (rightArrow != null) {
			rightArrow.removeDone();
			MSDateManager.getInstance()
					.removeAnuDate(rightArrow.getObjKey(), true);
			rightArrow = null;
		}
	}
}
