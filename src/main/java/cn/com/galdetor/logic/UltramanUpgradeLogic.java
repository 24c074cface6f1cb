/*
 * Runs the hero upgrade screen. loadImage pulls coins, diamonds, role beans and fragment counts
 * from GameConsts and loads the art. paint draws five selectable heads, the chosen hero's stats
 * and the cost of the next step. Left/right move selIndex around the five heads and up/down switch
 * smallIndex between the skill row and the level row. doAction spends fragments on a skill, gold
 * on a level, or gold to buy a locked hero, and opens an UpgradeUi prompt when the player is
 * short. While that prompt is open, every key handler sends input to it instead of the screen.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.gamer.Gamer;
import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.info.UpgradeUi;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.main.IptvPayPlug;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.screens.frame.PayPropFrame;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;
import tool.SpriteX;

/**
 * 奥特曼升级
 */
public class UltramanUpgradeLogic extends ParentLogic {

	/**
	 * Gold price to buy each hero, indexed by selIndex; only read while the hero's isLock flag is
	 * false.
	 */
	private int[] carPrice = { 100, 500, 1000, 1500, 2000 };

	/**
	 * Bottom-centre anchor of each of the five head icons; selIndex wraps within 0..4, so the
	 * five-entry arrays and headImg must stay the same length.
	 */
	private int[][] headPos = { { 723, 619 }, { 815, 560 }, { 905, 618 },
			{ 996, 560 }, { 1087, 619 } };
	/**
	 * Lock icon anchors: each x is 38 pixels right of the matching head, and heroes 1 and 3 sit 54
	 * pixels higher.
	 */
	private int[][] lockPos = { { 761, 619 }, { 853, 506 }, { 943, 619 },
			{ 1034, 506 }, { 1125, 619 } };

	private MyImg priceNum;
	private MyImg goldCoin;
	private SpriteX lvNum;
	private SpriteX spriteNum1;
	private int selIndex;
	private RoleBean[] roleBean = null;
	/**
	 * Copy of each role's isLock(); true means the hero is owned, so upgrades are offered and no
	 * lock icon or price is drawn.
	 */
	private boolean[] isLock; // 是否解锁

	/**
	 * Selected action row: 0 is the skill button, 1 is the level button; loadImage starts on 1.
	 */
	private int smallIndex;
	/**
	 * Update tick counter whose parity drives the blinking buttons and select box.
	 */
	private int frame;
	private Image imageSelectBoxBlue;
	private Image imageSelectBoxYellow;

	// **************************************************************//

	private int[] needPatch = { 10, 10, 10, 10 };

	/**
	 * Gold cost of the next level, indexed by the current level; 15 entries, so levels 15 and
	 * above are treated as maxed.
	 */
	private int[] needGold = { 100, 200, 300, 400, 500, 600, 700, 800, 900,
			1000, 1200, 1400, 1600, 1800, 2000 };

	private Image selImg;
	private Image heroImg;
	private Image nameImg;
	private Image skillImg;
	private Image skillLogo;
	private Image progImg;
	private Image star;
	private Image lock;
	private Image grade;
	private Image bgImg;
	private Image[] headImg;
	private Image skillAddImg;
	private Image rpgimg;
	/**
	 * Counts of stars and bars drawn by drawAtman, derived from the selected role by updateSkill
	 * and updateSwitch.
	 */
	private int atk, hp, def, skill;

	private UpgradeUi upgradeUi; // 购买提示框

	// *************************************************************//

	private GameConsts gc;

	private int gold; // 当前金币
	private int diamond; // 当前钻石
	private int[] patchNum; // 当前碎片数
	private L9Object leftArrow; // 左箭头
	private L9Object rightArrow; // 右箭头

	public UltramanUpgradeLogic(BaseView b) {
		super(b);
	}

	@Override
	public void init() {

	}

	@Override
	public void loadImage() {
		// The selection is reset each time the screen loads, so the previous visit's hero is not
		// kept.
		selIndex = 0;
		smallIndex = 1;
		gc = GameConsts.getInstance();
		gold = GameConsts.getCoinNum(0);
		diamond = GameConsts.getCoinNum(1);
		roleBean = GameConsts.getRoleBean();

		patchNum = GameConsts.getPatchNum();
		// promoteGrade is inherited; above 10, the screen opens on the first role whose isLock()
		// is false, and stays on 0 if there is none.
		if (promoteGrade > 10) {
			for (int i = 0; i < roleBean.length; i++) {
				if (!roleBean[i].isLock()) {
					selIndex = i;
					break;
				}
			}
		}

		isLock = new boolean[roleBean.length];
		for (int i = 0; i < roleBean.length; i++) {
			isLock[i] = roleBean[i].isLock();
		}

		// Stat counts must be computed before paint, which reads them on every frame.
		updateSkill();
		updateSwitch();

		bgImg = ImageCache.createImage("/bg/upgradeBg.jpg", false, false);
		skillAddImg = ImageCache.createImage("/hero/skilladd.png", false, false);
		rpgimg = ImageCache.createImage("/hero/rpgadd.png", false, false);
		// Per-hero art is chosen by 1-based file number, e.g. selIndex 2 loads selhead3.png;
		// drawSelimg reloads the same set after a selection change.
		selImg = ImageCache.createImage("/hero/selhead" + (selIndex + 1)
				+ ".png", false, false);
		heroImg = ImageCache.createImage("/hero/atman" + (selIndex + 1)
				+ ".png", false, false);
		nameImg = ImageCache.createImage("/hero/name" + (selIndex + 1)
				+ ".png", false, false);
		skillImg = ImageCache.createImage("/hero/skill" + (selIndex + 1)
				+ ".png", false, false);
		skillLogo = ImageCache.createImage("/hero/skilllogo" + (selIndex + 1)
				+ ".png", false, false);
		progImg = ImageCache.createImage("/hero/progress.png", false, false);
		star = ImageCache.createImage("/hero/star1.png", false, false);
		lock = ImageCache.createImage("/hero/lock.png", false, false);
		grade = ImageCache.createImage("/ui/grade.png", false, false);
		headImg = new Image[5];
		for (int i = 0; i < headImg.length; i++) {
			headImg[i] = ImageCache.createImage("/hero/head" + (i + 1) + ".png",
					false, false);
		}

		priceNum = new MyImg("ui/num26"); // 数字
		goldCoin = new MyImg("ui/goldcoin"); // 金币

		imageSelectBoxBlue = ImageCache
				.createImage("/ui/image_select_box_blue.png");
		imageSelectBoxYellow = ImageCache
				.createImage("/ui/image_select_box_yellow.png");

		// 创建箭头
		ParserTbl.getInstance().defineMedia("data/tbl/pickOff.tbl");
		leftArrow = new L9Object("tbl/left", 640, 560);
		leftArrow.setAnimation(0);
		// A loop offset of -1 is passed for both arrows so their animation keeps cycling through
		// doAllFrame.
		leftArrow.setLoopOffSet(-1);

		rightArrow = new L9Object("tbl/right", 1170, 560);
		rightArrow.setAnimation(0);
		rightArrow.setLoopOffSet(-1);
	}

	@Override
	public void loadSprite() {
		// A failure is only printed, leaving lvNum or spriteNum1 null for paint and release to
		// deal with.
		try {

			Image img = ImageCache.createImage("/ui/num1.png", (byte) 1, false);
			Image img1 = ImageCache.createImage("/ui/num2.png", (byte) 1, false);

			lvNum = new SpriteX("/sprite/num1.sprite", img, false);
			spriteNum1 = new SpriteX("/sprite/num2.sprite", img1, false);

		} catch (Exception e) {
			e.printStackTrace();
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

	@Override
	public void updateAllObject() {
		frame++;
		// Wrapping keeps frame non-negative, so frame % 2 stays 0 or 1.
		if (frame > 1000000) {
			frame = 0;
		}

		if (upgradeUi != null)
			upgradeUi.update();

		if (leftArrow != null)
			leftArrow.doAllFrame();
		if (rightArrow != null)
			rightArrow.doAllFrame();
	}

	public void drawSelimg() {
		// Stats are refreshed before the images so the next paint shows the new hero's stars and
		// bars.
		updateSwitch();
		updateSkill();
		if (selImg != null) {
			selImg = null;
		}
		if (heroImg != null) {
			heroImg = null;
		}
		if (nameImg != null) {
			nameImg = null;
		}
		if (skillImg != null) {
			skillImg = null;
		}
		if (skillLogo != null) {
			skillLogo = null;
		}

		selImg = ImageCache.createImage("/hero/selhead" + (selIndex + 1)
				+ ".png", false, false);
		heroImg = ImageCache.createImage("/hero/atman" + (selIndex + 1)
				+ ".png", false, false);
		nameImg = ImageCache.createImage("/hero/name" + (selIndex + 1)
				+ ".png", false, false);
		skillImg = ImageCache.createImage("/hero/skill" + (selIndex + 1)
				+ ".png", false, false);
		skillLogo = ImageCache.createImage("/hero/skilllogo" + (selIndex + 1)
				+ ".png", false, false);

	}

	@Override
	public void paint(Graphics g) {

		ImageFactory.drawImage(g, bgImg, 0, 0, 0,
				false);
		// The value is shifted left by 10 pixels for each unit getBate returns for it, so longer
		// numbers stay aligned.
		BaseView.paintBySprite(g, lvNum, Integer.toString(gold), 810 - 10*getBate(gold), 58, 0, 0);
		BaseView.paintBySprite(g, lvNum, Integer.toString(diamond), 1064 - 10*getBate(diamond), 58, 0, 0);
		drawBut(g);
		for (int i = 0; i < headImg.length; i++) {
			ImageFactory.drawImage(g, headImg[i], headPos[i][0], headPos[i][1],
					Graphics.HCENTER | Graphics.BOTTOM, false);
		}
		// The highlighted head is drawn over the plain one at the same anchor.
		ImageFactory.drawImage(g, selImg, headPos[selIndex][0],
				headPos[selIndex][1], Graphics.HCENTER | Graphics.BOTTOM, false);

		for (int i = 0; i < headImg.length; i++) {
			if (!isLock[i]) {
				ImageFactory.drawImage(g, lock, lockPos[i][0], lockPos[i][1],
						Graphics.HCENTER | Graphics.BOTTOM, false);
			}
		}

		// The price and coin are drawn only for a hero not yet owned.
		if (!roleBean[selIndex].isLock()) {
			goldCoin.drawImage(g, 240, 670, Graphics.HCENTER | Graphics.VCENTER);
			L9Util.drawStringNum(g, "" + carPrice[selIndex], priceNum, 305, 670, 0,
					Graphics.HCENTER | Graphics.BOTTOM, 10);
		}
		ImageFactory.drawImage(g, grade, 270, 569, Graphics.HCENTER | Graphics.VCENTER,
				false);

		// Levels are shown 1-based: a stored level of 0 is drawn as 1.
		BaseView.paintBySprite(g, lvNum, Integer.toString((roleBean[selIndex]
				.getLevel() + 1)), 300, 581, 0, 0);

		// needPatch has four entries, so the fragment counter is hidden once skill level reaches
		// 4.
		if (roleBean[selIndex].getSkillLevel() < 4) {
			// The count is capped at the requirement: with 14 fragments and a need of 10 it shows
			// "10/10", and with 7 it shows "7/10".
			BaseView.paintBySprite(g, spriteNum1,
					(patchNum[selIndex] > needPatch[roleBean[selIndex]
							.getSkillLevel()] ? needPatch[roleBean[selIndex]
							.getSkillLevel()] : patchNum[selIndex])
							+ "/"
							+ needPatch[roleBean[selIndex].getSkillLevel()],
					1076, 142, 0, 10);
		}

		if (roleBean[selIndex].getLevel() < 15) {
			BaseView.paintBySprite(g, lvNum,
					Integer.toString(needGold[roleBean[selIndex].getLevel()]),
					1100, 310, 0, 0);
		}

		// Hero 4 is raised only 10 pixels instead of 27.
		ImageFactory.drawImage(g, heroImg, 310, 568 - ((selIndex == 4) ? 10 : 27), Graphics.HCENTER | Graphics.BOTTOM, false);
		ImageFactory.drawImage(g, nameImg, 294, 634, Graphics.HCENTER | Graphics.BOTTOM, false);
		ImageFactory.drawImage(g, skillImg, 840, 172, Graphics.HCENTER | Graphics.BOTTOM, false);
		ImageFactory.drawImage(g, skillLogo, 698, 218, Graphics.HCENTER | Graphics.BOTTOM, false);

		drawAtman(g, selIndex);
		
		// Tips and the prompt are painted after the hero art so they sit on top, and the arrows go
		// last of all.
		paintErrorTips(g);

		if (upgradeUi != null)
			upgradeUi.paint(g);
		
		rightArrow.paintFrame(g);
		leftArrow.paintFrame(g);
	}
	
	

	public void drawBut(Graphics g) {
		// f flips every tick, making the focused button blink.
		int f = frame % 2;
		drawBlinkBut5(g, skillAddImg, 1090, 233, smallIndex == 0, f);
		drawBlinkBut5(g, rpgimg, 1090, 418, smallIndex == 1, f);
	}

	public void drawAtman(Graphics g, int index) {

		// Stars are spaced 45 pixels apart starting at x 766, one per skill level.
		for (int i = 0; i < skill; i++) {
			ImageFactory.drawImage(g, star, 45 * i + 766, 184,
					0, false);
		}

		// Bars are 9 pixels apart from x 777; the hp, atk and def rows lie at y 286, 333 and 381.
		for (int i = 0; i < hp; i++) {
			ImageFactory.drawImage(g, progImg, 9 * i + 777, 286,
					0, false);
		}

		for (int i = 0; i < atk; i++) {
			ImageFactory.drawImage(g, progImg, 9 * i + 777, 333,
					0, false);
		}

		for (int i = 0; i < def; i++) {
			ImageFactory.drawImage(g, progImg, 9 * i + 777, 381,
					0, false);
		}

	}

	/**
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void paintSelectBox(Graphics g, int x, int y, int width, int height) {
		// Alternates yellow and blue each tick; the box is drawn 30 pixels right and down from the
		// given point and enlarged by 10 by 15.
		if (frame % 2 == 0)
			BaseView.paintSelectBox(g, imageSelectBoxYellow, x + 30, y + 30,
					width + 10, height + 15, frame);
		else
			BaseView.paintSelectBox(g, imageSelectBoxBlue, x + 30, y + 30,
					width + 10, height + 15, frame);
	}

	private void updateSwitch() {
		// Integer division turns raw stats into bar counts, e.g. a max HP of 1200 gives 8 bars and
		// 1199 gives 7.
		hp = roleBean[selIndex].getMaxHp() / 150;
		atk = roleBean[selIndex].getAtk() / 35;
		def = roleBean[selIndex].getDefense() / 12;
	}

	private void updateSkill() {
		skill = roleBean[selIndex].getSkillLevel();
	}

	@Override
	public void Pay(final int productId) {
		System.out.println("开始购买-=========================->" + productId);
		// The product id is forwarded to the payment plug-in; the result comes back through
		// PaySuccess.
		IptvPayPlug.getInstance().pay(productId);
	}

	@Override
	public void PaySuccess() {
		Gamer.setPayType(0);
		// buyType is set by createBuy. Types 1 to 4 unlock the selected hero, 8 adds a level and 9
		// adds a skill level; any other value changes nothing but is still saved.
		switch (buyType) {
		case 1:
		case 2:
		case 3:
		case 4:
			buyType = 0;
			isLock[selIndex] = true;
			roleBean[selIndex].setLock(true);
			break;
		case 8:
			buyType = 0;
			roleBean[selIndex].addLevel();
			updateSwitch();
			break;
		case 9:
			buyType = 0;
			roleBean[selIndex].addSkillLevel();
			updateSkill();
			break;
		}

		GameConsts.save();
	}

	@Override
	public void doAction() {
		if (upgradeUi != null) {
			upgradeUi.keyFire();
		} else {
			// Owned heroes get upgrades on the focused row; unowned heroes are bought with gold.
			if (isLock[selIndex]) {// 解锁
				if (smallIndex == 0) {
					// The skill cap of 4 matches needPatch's length, so the array is never indexed
					// past its end.
					if (roleBean[selIndex].getSkillLevel() < 4) {
						if (patchNum[selIndex] >= needPatch[roleBean[selIndex]
								.getSkillLevel()]) {
							// Fragments are charged at the pre-upgrade level: with skill level 2
							// and 12 fragments, 10 are spent, leaving 2, and the level becomes 3.
							patchNum[selIndex] -= needPatch[roleBean[selIndex]
									.getSkillLevel()];
							// The new count is written back to GameConsts here, since patchNum is
							// only this screen's working copy.
							GameConsts.setPatchNum(selIndex,
									patchNum[selIndex]);
							roleBean[selIndex].addSkillLevel();
							updateSkill();
						} else {
							// UpgradeUi type 0 is the short-of-fragments prompt; buyGold receives
							// that same code when it answers.
							upgradeUi = new UpgradeUi(this, 0);
						}

					} else {
						updateTips("该技能已强化至满级");
					}
				} else {
					if (roleBean[selIndex].getLevel() < 15) {
						if (gold >= needGold[roleBean[selIndex].getLevel()]) {
							// Same ordering rule as the skill branch: needGold is indexed by the
							// level before addLevel, so level 3 costs needGold[3] = 400.
							gold -= needGold[roleBean[selIndex].getLevel()];
							// The new gold total is saved to GameConsts right away, so it survives
							// leaving the screen.
							GameConsts.setCoinNum(0, gold);
							roleBean[selIndex].addLevel();
							updateSwitch();
						} else {
							upgradeUi = new UpgradeUi(this, 1);
						}

					} else {
						updateTips(roleBean[selIndex].getRoleName()+"已强化至满级");
					}

				}

			} else {
				// Buying a hero costs gold only; there is no diamond path in this branch.
				if (gold >= carPrice[selIndex]) {
					gold -= carPrice[selIndex];
					GameConsts.setCoinNum(0, gold);
					isLock[selIndex] = true; // 解锁
					// 购买成功
					roleBean[selIndex].setLock(true);
				} else {
					// Not enough gold opens the type 1 prompt, which leads to the gold purchase
					// path in buyGold.
					upgradeUi = new UpgradeUi(this, 1);
				}
			}
		}

	}

	/**
	 * 创建购买确认框
	 * 
	 * @param type
	 *            购买类型
	 */
	public void createBuy(final int type) {
		// buyType is stored before the frame opens so PaySuccess knows which purchase to apply.
		buyType = type;
		getBaseView().getMain().addView(
				new PayPropFrame(getBaseView().getMain(), buyType, true,
						Main.COLOR_WHITE, Main.COLOR_DEEP_YELLOW, this, buyType));
	}

	@Override
	public void doLeft() {
		if (upgradeUi != null) {
			upgradeUi.keyLeft();
		} else {
			// Wraps from 0 to 4, assuming five heroes.
			selIndex--;
			if (selIndex < 0) {
				selIndex = 4;
			}
			drawSelimg();
		}
	}

	@Override
	public void doRight() {
		if (upgradeUi != null) {
			upgradeUi.keyRight();
		} else {
			selIndex++;
			if (selIndex == 5) {
				selIndex = 0;
			}
			drawSelimg();
		}
	}

	@Override
	public void doUp() {
		if (upgradeUi != null) {
			return;
		} else {
			// doUp and doDown are the same toggle, because there are only two rows.
			if (smallIndex == 0) {
				smallIndex = 1;
			} else {
				smallIndex = 0;
			}
		}

	}

	@Override
	public void doDown() {
		if (upgradeUi != null) {
			return;
		} else {
			if (smallIndex == 0) {
				smallIndex = 1;
			} else {
				smallIndex = 0;
			}
		}
	}

	@Override
	public boolean doExit() {
		// Back closes an open prompt first; only with no prompt does it save and return to the
		// hall view. Both paths return true.
		if (upgradeUi != null) {
			UpgradeExit();
		} else {
			GameConsts.save(); // 数据保存
			getBaseView().setEnterWhichView(ENTER_ULTRAMAN_HALL_VIEW);
			getBaseView().doEnter();
		}
		return true;
	}

	public void UpgradeExit() {
		if (upgradeUi != null) {
			upgradeUi.Release();
			upgradeUi = null;
		}
	}

	/**
	 * 购买金币回调
	 * 
	 * @param type
	 *            0:碎片不足 1：其他
	 */
	public void buyGold(int type) {
		// The prompt is closed and progress saved before switching views.
		UpgradeExit();
		GameConsts.save();
		if (type == 0) {
			// Short of fragments: goes to the course of the first hero in the fight list, using
			// that role's grade.
			int[] fightId = GameConsts.getFightId();
			fightId = createFightId(fightId);
			goToCourse(fightId[0], roleBean[fightId[0]].getGrade());
		} else {
			getBaseView().setEnterWhichView(ENTER_ULTRAMAN_PICKOFF_VIEW);
			getBaseView().doEnter();
		}
	}

	/**
	 * 去掉数组中的-1，按原顺序保留其余项；全为-1时重置并返回单元素数组
	 * 
	 * @param fightId
	 * @return
	 */
	private int[] createFightId(int[] fightId) {
		// Example: {-1, 2, -1, 4} gives {2, 4}; an array of only -1 values stores 0 at fight slot
		// 0 and returns {0}.
		int num = 0;
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] != -1) {
				num++;
			}
		}

		int[] newFightId;
		if (num == 0) {
			GameConsts.setFightId(0, 0);
			newFightId = new int[1];
		} else {
			newFightId = new int[num];
			int index = 0;
			for (int i = 0; i < fightId.length; i++) {
				if (fightId[i] != -1) {
					newFightId[index] = fightId[i];
					index++;
				}

			}
		}
		return newFightId;
	}

	/**
	 * 进入每一节详细课程
	 * 
	 * @param heroId
	 * @param gradeId
	 */
	public void goToCourse(int heroId, int gradeId) {
		GameConsts.setSelectHero(heroId);
		// The grade is passed on one higher than the grade index given.
		GameConsts.setSelectGrade(gradeId + 1);
		GameConsts.setCourseType(0);
		getBaseView().setEnterWhichView(ENTER_ULTRAMAN_COURSE_VIEW);
		getBaseView().doEnter();
	}

	@Override
	public void release() {
		
		imageSelectBoxBlue = null;
		imageSelectBoxYellow = null;
		
		if (lvNum != null) {
			// Sprites are destroyed before their references are dropped; a sprite that failed to
			// load is skipped.
			lvNum.destory();
		}
		lvNum = null;
		if (spriteNum1 != null) {
			spriteNum1.destory();
		}
		spriteNum1 = null;

		bgImg = null;
		skillAddImg = null;
		rpgimg = null;
		selImg = null;
		heroImg = null;
		nameImg = null;
		skillImg = null;
		skillLogo = null;
		progImg = null;
		star = null;
		lock = null;
		grade = null;
		// priceNum, goldCoin and headImg are used without null checks, so release expects loadImage to
		// have run.
		priceNum.release();
		priceNum = null;

		goldCoin.release();
		goldCoin = null;

		for (int i = 0; i < headImg.length; i++) {
			headImg[i] = null;
		}
		headImg = null;
		
		if(leftArrow != null){
			leftArrow.removeDone();
			leftArrow = null;
		}
		if(rightArrow != null){
			rightArrow.removeDone();
			rightArrow = null;
		}
	}

}
