/*
 * Runs the pre-battle screen where the player picks heroes for up to three battle slots before
 * entering the game view. loadImage reads coins, hero data and slot ids from gc, then builds the
 * images and animated objects that updateAllObject advances and paint draws each tick. The key
 * handlers move focus between the hero column on the left and the start position on the right. A
 * change of selection rebuilds the preview, portrait and stat bars together. doAction slots,
 * withdraws or buys the selected hero with gold, and on the right it saves the slots and switches
 * view; PaySuccess finishes a paid purchase opened by createBuy.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.gamer.Gamer;
import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.heroOfChoice.ShootOver;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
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

public class UltramanPrewarLogic extends ParentLogic {
	private Image bg;
	private Image selImg;
	/**
	 * Y coordinate of each of the five head icons, indexed by hero; the lock icon is drawn 25 px
	 * above the same value.
	 */
	private int selPos[] = { 169, 282, 395, 508, 621 };

	private int selIndex;
	private Image atman;
	/**
	 * Finger positions beside each head, indexed by hero. paint reuses them, shifted 88 px right,
	 * to mark heroes that sit in a slot.
	 */
	private int[][] showhandPos = { { 104, 184 }, { 104, 297 }, { 104, 410 },
			{ 104, 523 }, { 104, 636 } };
	/**
	 * The first three entries place the animations of battle slots 0..2, matching fightId and hero
	 * indices; the fourth is where the finger rests while focus is on the right.
	 */
	private int[][] showheroPos = { { 750, 594 }, { 930, 594 }, { 1110, 594 },
			{ 930, 658 } };
	private boolean isRight = false;
	private Image nameImg;
	private Image[] heads;
	private Image lock;
	private Image but;
	private Image progImg;
	private SpriteX lvNum;
	private Image num1;
	private Image num10;
	/**
	 * Counts ticks only while focus is on the right, so the button alternates images there and
	 * stays still on the left.
	 */
	private int frame;

	private Image grade;
	private Image prompt;

	private int gold, diamond;
	private boolean isFull;
	private L9Object preview;
	private L9Object finger;

	/**
	 * One entry per battle slot, holding a hero index 0..4 or -1 for an empty slot; hero[i] holds
	 * the animation for slot i.
	 */
	private int[] fightId;
	private L9Object[] hero;

	private Image isselect;
	private boolean isUpdate;

	private RoleBean[] roleBean = null;
	/**
	 * Gold price per hero index; for example, buying hero index 2 costs 1000 gold.
	 */
	private int[] carPrice = { 100, 500, 1000, 1500, 2000 };

	private GameConsts gc;
	private ShootOver gameOver;

	public UltramanPrewarLogic(BaseView baseView) {
		super(baseView);
	}

	@Override
	public void init() {
	}

	@Override
	public void release() {
		if (gameOver != null) {
			gameOver.release();
			gameOver = null;
		}
		if (lvNum != null) {
			lvNum.destory();
		}
		lvNum = null;
		bg = null;
		selImg = null;
		nameImg = null;
		atman = null;
		but = null;
		num1 = null;
		num10 = null;
		grade = null;
		prompt = null;
		// preview and finger are used without null checks, so release expects loadImage to have run.
		preview.removeDone();
		MSDateManager.getInstance().removeAnuDate(preview.getObjKey(), true);
		preview = null;

		finger.removeDone();
		finger = null;
		if (hero != null) {
			for (int i = 0; i < hero.length; i++) {
				if (hero[i] != null) {
					hero[i].removeDone();
					MSDateManager.getInstance()
							.removeAnuDate(hero[i].getObjKey(), true);
					hero[i] = null;

				}
			}
			hero = null;
		}
	}

	/**
	 * Must run before paint, updateAllObject and release, since those read roleBean, fightId,
	 * heads and the animated objects built here.
	 */
	public void loadImage() {
		gold = gc.getCoinNum(0);
		diamond = gc.getCoinNum(1);
		roleBean = gc.getRoleBean();
		// Past grade 10 the selection starts on the first hero not yet owned, as on the upgrade
		// screen. If all are owned, selIndex keeps its current value.
		if (promoteGrade > 10) {
			for (int i = 0; i < roleBean.length; i++) {
				if (!roleBean[i].isLock()) {
					selIndex = i;
					break;
				}
			}
		}
		ParserTbl.getInstance().defineMedia("data/tbl/OneType.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/hero.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
		bg = ImageCache.createImage("/bg/readlybg.jpg", false, false);
		but = ImageCache.createImage("/readly/readlybut.png", false, false);

		heads = new Image[5];
		for (int i = 0; i < heads.length; i++) {
			heads[i] = ImageCache.createImage("/hero/head" + (i + 1) + ".png",
					false, false);
		}

		lock = ImageCache.createImage("/hero/lock.png", false, false);
		selImg = ImageCache.createImage("/hero/selhead" + (selIndex + 1)
				+ ".png", false, false);
		atman = ImageCache.createImage("/hero/atman" + (selIndex + 1) + ".png",
				false, false);
		nameImg = ImageCache.createImage("/hero/name" + (selIndex + 1)
				+ ".png", false, false);
		progImg = ImageCache.createImage("/hero/progress.png", false, false);

		grade = ImageCache.createImage("/ui/grade.png", false, false);
		prompt = ImageCache.createImage("/ui/prompt.png", false, false);
		isselect = ImageCache
				.createImage("/readly/isselect.png", false, false);

		preview = new L9Object("tbl/OneType" + (selIndex + 1), 780, 250);
		finger = new L9Object("tbl/finger", showhandPos[selIndex][0],
				showhandPos[selIndex][1]);

		finger.setAnimation(0);
		finger.setLoopOffSet(-1);
		preview.setAnimation(2);
		// Loop offset 1 lets isPlayEnd turn true so cyclePreview can advance. The finger and slot
		// heroes use -1.
		preview.setLoopOffSet(1);

		// Three slots, one animation each; a slot whose fightId is -1 keeps a null entry, so later
		// loops must skip nulls.
		hero = new L9Object[3];
		
		fightId = gc.getFightId();
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] == -1) {
				continue;
			}
			System.out.println(" ----- (fightId[i] + 1) ------- "
					+ (fightId[i] + 1));
			hero[i] = new L9Object("tbl/hero" + (fightId[i] + 1),
					showheroPos[i][0], showheroPos[i][1]);
			hero[i].setAnimation(2);
			hero[i].setLoopOffSet(-1);
		}

		// Runs last because the stat bars depend on the final selIndex.
		updateSwitch();
	}

	@Override
	public void loadSprite() {
		try {
			// If creating the sprite throws, the trace is printed and lvNum stays null.
			lvNum = new SpriteX("/sprite/num1.sprite", ImageCache.createImage("/ui/num1.png", (byte) 1,
					false), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swaps the portrait, highlighted head and name image for the current selIndex; called after
	 * every up or down move.
	 */
	public void drawSelImg() {
		if (selImg != null) {
			selImg = null;
		}
		if (atman != null) {
			atman = null;
		}
		if (nameImg != null) {
			nameImg = null;
		}
		selImg = ImageCache.createImage("/hero/selhead" + (selIndex + 1)
				+ ".png", false, false);
		atman = ImageCache.createImage("/hero/atman" + (selIndex + 1) + ".png",
				false, false);
		nameImg = ImageCache.createImage("/hero/name" + (selIndex + 1)
				+ ".png", false, false);
	}

	@Override
	public void updateAllObject() {

		if (isRight) {
			frame++;
		}
		if (preview != null) {
			preview.doAllFrame();
			cyclePreview();
		}
		if (finger != null) {
			finger.doAllFrame();
		}

		if (hero != null) {
			for (int i = 0; i < hero.length; i++) {
				if (hero[i] != null) {
					hero[i].doAllFrame();
				}
			}
		}

	}

	/**
	 * Replaces the preview with a new object for the selected hero, restarting it at animation 2
	 * so cyclePreview begins from the first step.
	 */
	public void drawicon() {

		if (preview != null) {
			preview.removeDone();
			preview = null;
		}
		preview = new L9Object("tbl/OneType" + (selIndex + 1), 780, 250);
		preview.setAnimation(2);
		preview.setLoopOffSet(1);
	}

	public void drawSkill(int index) {
		preview.setAnimation(index);
	}

	// Cycles the preview through animations 2..6 once each finishes
	public void cyclePreview() {
		if (preview.isPlayEnd()) {
			if (preview.getAnimation() == 2) {
				preview.setAnimation(3);
			} else if (preview.getAnimation() == 3) {
				preview.setAnimation(4);
			} else if (preview.getAnimation() == 4) {
				preview.setAnimation(5);
			} else if (preview.getAnimation() == 5) {
				preview.setAnimation(6);
			} else if (preview.getAnimation() == 6) {
				preview.setAnimation(2);
			}
			preview.setLoopOffSet(1);
		}

	}

	@Override
	public void paintLocalBackground(Graphics g) {

	}

	@Override
	public void paint(Graphics g) {
		ImageFactory.drawImage(g, bg, 0, 0, 0, false);
		// Coins and diamonds are drawn with the digit sprite, shifted left by ten pixels per unit
		// that getBate returns for the value.
		BaseView.paintBySprite(g, lvNum, Integer.toString(gold), 815
				- (getBate(gold) * 10), 58, 0, 0);
		BaseView.paintBySprite(g, lvNum, Integer.toString(diamond), 1080
				- (getBate(diamond) * 10), 58, 0, 0);
		for (int j = 0; j < heads.length; j++) {
			if (j == selIndex) {
				ImageFactory.drawImage(g, selImg, 109, selPos[selIndex], 3,
						false);
			} else {
				ImageFactory.drawImage(g, heads[j], 108, selPos[j], 3, false);
			}
			// isLock() true marks a hero the player has, so the lock icon is drawn only over
			// heroes not yet obtained.
			if (!roleBean[j].isLock()) {
				ImageFactory
						.drawImage(g, lock, 154, selPos[j] - 25, 3, false);
			}
		}

		// frame starts at 0, so the top half of the button image shows until focus moves right;
		// after that the bottom half shows on three ticks out of four.
		if (frame % 4 == 0) {
			ImageFactory.drawRegion(g, but, 0, 0,
					ImageFactory.getWidth(but), ImageFactory.getHeight(but) / 2,
					0, 818, 623, 0);
		} else {
			ImageFactory.drawRegion(g, but, 0,
					ImageFactory.getHeight(but) / 2,
					ImageFactory.getWidth(but), ImageFactory.getHeight(but) / 2,
					0, 818, 623, 0);
		}

		// The portrait's bottom edge sits 27 px above 568, or 10 px above it for hero index 4.
		ImageFactory.drawImage(g, atman, 420, 568 - (selIndex==4? 10:27), 33, false);
		ImageFactory.drawImage(g, nameImg, 404, 634, 33, false);

		ImageFactory.drawImage(g, grade, 380, 569, 3, false);
		// Levels are stored from zero, so a stored level of 0 is shown as 1.
		BaseView.paintBySprite(g, lvNum,
				Integer.toString(roleBean[selIndex].getLevel() + 1), 410, 581,
				0, 0);
		ImageFactory.drawImage(g, prompt, 880, 116, 0, false);

		// Each occupied slot marks its hero's head, found through the hero index in fightId.
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] == -1) {
				continue;
			}
			ImageFactory.drawImage(g, isselect,
					showhandPos[fightId[i]][0] + 88, showhandPos[fightId[i]][1], 33, false);
		}

		drawAtman(g, selIndex);
		if (finger != null) {
			finger.paintFrame(g);
		}

		if (preview != null) {
			preview.paintFrame(g);
		}
		for (int i = 0; i < hero.length; i++) {
			if (hero[i] != null) {
				hero[i].paintFrame(g);
			}
		}
		paintErrorTips(g);
	}

	@Override
	public void paintLocalFlush(Graphics g) {

	}

	@Override
	public void paintFullFlush(Graphics g) {

	}

	private int hp, atk, def;

	// Scales the selected hero's stats down to bar segment counts
	private void updateSwitch() {
		// Example: a max HP of 3000 gives 20 segments, drawn 9 px apart from x 863 to 1034.
		hp = roleBean[selIndex].getMaxHp() / 150;
		atk = roleBean[selIndex].getAtk() / 35;
		def = roleBean[selIndex].getDefense() / 12;
	}

	public void drawAtman(Graphics g, int index) {
		for (int i = 0; i < hp; i++) {
			ImageFactory.drawImage(g, progImg, (i * 9) + 863, 274, 0, false);
		}

		for (int i = 0; i < atk; i++) {
			ImageFactory.drawImage(g, progImg, (i * 9) + 863, 321, 0, false);
		}

		for (int i = 0; i < def; i++) {
			ImageFactory.drawImage(g, progImg, (i * 9) + 863, 370, 0, false);
		}

	}

	/**
	 * Only the finger moves here. Its animation is reset so it restarts at the new spot.
	 */
	public void drawFiger() {
		if (!isRight) {
			finger.setPosX(showhandPos[selIndex][0]);
			finger.setPosY(showhandPos[selIndex][1]);
		} else {
			finger.setPosX(showheroPos[3][0]);
			finger.setPosY(showheroPos[3][1]);
		}
		finger.setAnimation(0);
		finger.setLoopOffSet(-1);
	}

	/**
	 * Uses only the first empty slot. If the selected hero has not been obtained it still stops
	 * there, and with no empty slot nothing changes.
	 */
	private void goBattle() {
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] == -1) {
				if (roleBean[selIndex].isLock()) {
					fightId[i] = selIndex;
					hero[i] = new L9Object("tbl/hero" + (fightId[i] + 1),
							showheroPos[i][0], showheroPos[i][1]);
					hero[i].setAnimation(2);
					hero[i].setLoopOffSet(-1);					
				}
				break;
			}
		}
	}

	public void paintISObject(Graphics g) {
	}

	@Override
	public void Pay(int index) {
		System.out.println("开始购买-=========================->" + index);
		IptvPayPlug.getInstance().pay(index);

	}

	@Override
	public void PaySuccess() {
		Gamer.setPayType(0);
		// Only buy types 1 to 4 unlock the selected hero; the save below runs for every type.
		switch (buyType) {
		case 1:
		case 2:
		case 3:
		case 4:
			buyType = 0;
			isUpdate = isFull;
			roleBean[selIndex].setLock(true);
			if (isUpdate) {
				goBattle();
			}
			break;
		}
		gc.save();
	}

	/**
	 * Stores the buy type before opening the pay frame, because PaySuccess later reads it to
	 * decide what the payment unlocks.
	 */
	public void createBuy(int buyType) {
		this.buyType = buyType;
		getBaseView().getMain().addView(
				new PayPropFrame(getBaseView().getMain(), this.buyType, true,
						Main.COLOR_WHITE, Main.COLOR_DEEP_YELLOW, this,
						this.buyType));
	}

	@Override
	public void doAction() {
		// Pressing the action key on a hero that is already in a slot withdraws it; otherwise the
		// hero is placed or bought below.
		if (!isRight) {
			for (int i = 0; i < fightId.length; i++) {
				if (fightId[i] == selIndex) {
					// isLastHero is true when exactly two slots are empty, i.e. the selected
					// hero is the only one left fighting, so it cannot be withdrawn.
					if (isLastHero()) {
						updateTips("最后一个奥特曼,无法撤销!");
						return;
					}

					fightId[i] = -1;
					hero[i].removeDone();
					MSDateManager.getInstance().removeAnuDate(
							hero[i].getObjKey(), true);
					hero[i] = null;
					return;
				}
			}

			// index counts the occupied slots checked before the first empty one; it reaches 3
			// only when all slots are full.
			int index = 0;
			for (int i = 0; i < fightId.length; i++) {
				if (fightId[i] == -1) {
					if (roleBean[selIndex].isLock()) {
						fightId[i] = selIndex;
						hero[i] = new L9Object("tbl/hero" + (fightId[i] + 1),
								showheroPos[i][0], showheroPos[i][1]);
						hero[i].setAnimation(2);
						hero[i].setLoopOffSet(-1);
					} else {
						// Example: with 1200 gold, hero index 2 costs 1000, leaving 200. goBattle
						// then places the hero in the empty slot found here.
						if (gold >= carPrice[selIndex]) {
							gold = gold - carPrice[selIndex];
							gc.setCoinNum(0, gold);
							isUpdate = true;
							roleBean[selIndex].setLock(true);
							if (isUpdate) {
								goBattle();
							}

						} else {
							updateTips("金币不足!");
						}
					}
					break;
				} else {
					index++;
				}
			}
			// With every slot full, a hero not yet obtained can still be bought, but isUpdate is
			// false, so it is not slotted.
			if (index == 3 && !roleBean[selIndex].isLock()) {
				if (gold >= carPrice[selIndex]) {
					gold = gold - carPrice[selIndex];
					gc.setCoinNum(0, gold);
					isUpdate = false;
					roleBean[selIndex].setLock(true);
					if (isUpdate) {
						goBattle();
					}
				} else {
					updateTips("金币不足!");
				}
			}
		}
		if (isRight) {
			// The game view is entered only if at least one slot holds a hero, and fightId is
			// stored in gc before the switch.
			if (fightId[0] != -1 || fightId[1] != -1 || fightId[2] != -1) {
				gc.setFightId(fightId);
				getBaseView().setEnterWhichView(ENTER_ULTRAMAN_GAME_VIEW);				
				getBaseView().doEnter();
			}
		}
	}

	@Override
	public void doLeft() {
		isRight = false;
		drawFiger();
	}

	@Override
	public void doRight() {
		isRight = true;
		drawFiger();
	}

	@Override
	public void doUp() {
		if (!isRight) {
			// Clamped to 0, so pressing up on the first hero still reloads the same hero's images.
			selIndex--;
			if (selIndex == -1) {
				selIndex = 0;
			}
			drawicon();
			drawSelImg();
			drawFiger();
			updateSwitch();
		}

	}

	@Override
	public void doDown() {
		if (!isRight) {
			selIndex++;
			// Clamped to the last of the five heroes.
			if (selIndex == 5) {
				selIndex = 4;
			}
			drawicon();
			drawSelImg();
			drawFiger();
			updateSwitch();
		}

	}

	@Override
	public boolean doExit() {
		// Saves before leaving, so purchases and coin changes from this screen persist.
		gc.save();
		getBaseView().setEnterWhichView(ENTER_ULTRAMAN_PICKOFF_VIEW);
		getBaseView().doEnter();
		return true;
	}
	
	/**
	 * Counts the empty slots and reports true only when exactly two of them are empty.
	 */
	private boolean isLastHero(){
		boolean bool = false;
		int index = 0;
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] == -1) {
				index++;
			}
		}

		return (index == 2) ? true : bool;
	}

}
