/*
 * Runs the hall screen: init reads login flags, coins, heroes and fighter slots from GameConsts,
 * builds the HallUi, and may open a gift popup and a sign-in popup. Key handlers send input to the
 * open popup in a fixed priority (detain, gift, answer, sign); with none open they move selIndex
 * over the hall entries or enter another view. createBuy stores buyType and opens a PayPropFrame,
 * and PaySuccess later reads buyType to grant rewards and save. Rewards update the local gold and
 * diamond copies, write them back to GameConsts and start a GoodsRiseUi animation, which
 * updateAllObject and paint drive each frame.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.gamer.Gamer;
import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.heroOfChoice.ShootOver;
import cn.com.galdetor.info.GiftUi;
import cn.com.galdetor.info.GoodsRiseUi;
import cn.com.galdetor.info.HallDetainUi;
import cn.com.galdetor.info.HallUi;
import cn.com.galdetor.info.SignUi;
import cn.com.galdetor.info.answerUi;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.main.DateFormatUtils;
import cn.com.galdetor.main.IptvPayPlug;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.screens.frame.PayPropFrame;
import cn.com.galdetor.view.root.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UltramanHallLogic extends ParentLogic {
	/**
	 * Gold thresholds indexed by the level that isDetain picks; isDetain returns 1 when gold
	 * reaches the entry.
	 */
	private int[] needGold = { 100, 200, 300, 400, 500, 600, 700, 800, 900,
			1000, 1200, 1400, 1600, 1800, 2000 };
	private Image imageSelectBoxBlue, imageSelectBoxYellow;
	/**
	 * isLogin and isGift mirror login slots 0 and 1; slot 1 is 0 before the gift is paid for, 1
	 * after payment, and 2 once a gift has been claimed through buyGift.
	 */
	private int frame, isLogin, isGift;
	/**
	 * 金币
	 */
	private int gold;
	/**
	 * 钻石数量
	 */
	private int diamond, testDay;
	private L9Object hero;
	/**
	 * 英雄信息
	 */
	private RoleBean[] roleBean;
	private GameConsts gc;
	private int[] fightId;
	private boolean isFirstP;
	private GoodsRiseUi gru;
	private HallUi hu;
	private ShootOver gameOver;
	private int selIndex;
	private GiftUi giftUi;
	private HallDetainUi hallDetainUi;
	private boolean isHallDetain;
	private boolean isCustomer;
	private answerUi anUi;
	/**
	 * startDay is the stored start stamp; newDay is the offset from it and indexes signNum.
	 */
	private int startDay, newDay;// 开始时间
	private int[] signNum;// 签到表
	private SignUi signUi;
	private int answerDay;
	private int openGrade;
	private int openIndex;
	private int x;

	public UltramanHallLogic(BaseView baseView) {
		super(baseView);
	}

	@Override
	public void loadSprite() {
	}

	@Override
	public void loadImage() {
		imageSelectBoxBlue = ImageCache
				.createImage("/ui/image_select_box_blue.png");
		imageSelectBoxYellow = ImageCache
				.createImage("/ui/image_select_box_yellow.png");
		ParserTbl.getInstance().defineMedia("data/tbl/hero.tbl");
		hero = new L9Object("tbl/hero1", 640, 320);
		hero.setAnimation(0);
		hero.setLoopOffSet(-1);
	}

	@Override
	public void init() {
		gc = GameConsts.getInstance();
		isLogin = gc.getLoginNum(0);
		isGift = gc.getLoginNum(1);
		gold = gc.getCoinNum(0);
		diamond = gc.getCoinNum(1);
		roleBean = gc.getRoleBean();
		fightId = gc.getFightId();
		// Index 1 is the entry that doAction maps to the pickoff view.
		selIndex = 1;
		isHallDetain = true;
		hu = new HallUi(selIndex);
		hu.createBuild(gold, diamond, isGift);
		hu.createUpUi();
		// Only the first hall entry passes true, because the next line sets login slot 0 to 1.
		hu.createLogger(isLogin == 0);
		gc.setLoginNum(0, 1);
		if (gc.getLoginNum(1) != 2)
			giftUi = new GiftUi(this, isGift);
		// The sign dialog can open alongside the gift popup; doAction serves the gift popup first.
		createSignDialog();
	}
	public void createSignDialog() {
		signNum = gc.getSignNum();
		startDay = gc.getStartDay();
		String time = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss:SSS")
				.format(new Date());
		// The current time is formatted and converted by DateFormatUtils, then truncated to int so
		// it can be compared with the stored start day.
		int mStartTime = (int) DateFormatUtils.fromDateStringToLong(time);
		if (startDay == 0) {
			gc.setStartDay(mStartTime);
			newDay = 0;
		} else {
			newDay = mStartTime - startDay;
			// Example: start 100 and now 105 gives newDay 5. Start 100 and now 118 gives 18, so
			// the start resets to now, the table is refreshed by updateSign and newDay becomes 0.
			if (newDay > 17) {
				newDay = 0;
				gc.setStartDay(mStartTime);
				gc.updateSign();
				signNum = gc.getSignNum();
			}
		}
		// The dialog opens only while the entry for today is still 0.
		if (signNum[newDay] == 0)
			signUi = new SignUi(this, signNum, newDay);
	}
	public void signReward() {
		// Reads fresh totals from GameConsts, not the local copies, then adds 200 gold, 400
		// diamonds and 2 of item slot 2.
		gold = gc.getCoinNum(0) + 200;
		diamond = gc.getCoinNum(1) + 400;
		gc.setCoinNum(0, gold);
		gc.setCoinNum(1, diamond);
		gc.addCoinNum(2, 2);
		smallPatch();
		updateTips("签到成功!获得:金币*200 , 钻石*400 ,血瓶*2!!!");
	}

	@Override
	public void updateAllObject() {
		if (hero != null)
			hero.doAllFrame();
		if (hu != null)
			hu.update();
		if (anUi != null)
			anUi.update();
		if (giftUi != null)
			giftUi.update();
		if (signUi != null)
			signUi.update();
		if (hallDetainUi != null)
			hallDetainUi.update();
		if (gru != null)
			gru.update();
		// The GoodsRiseUi flags are static. Each one is cleared right after use, so every set
		// raises the building counters by 200 or 400 only once.
		if (gru != null) {
			if (GoodsRiseUi.isGold()) {
				hu.updateBuild(0, 200);
				GoodsRiseUi.setGold(false);
			}
			if (GoodsRiseUi.isDiamond()) {
				hu.updateBuild(1, 400);
				GoodsRiseUi.setDiamond(false);
			}
		}
	}

	@Override
	public void release() {
		if (gru != null)
			gru.Exit();
		if (hu != null)
			hu.Release();
		if (gameOver != null) {
			gameOver.release();
			gameOver = null;
		}
		imageSelectBoxBlue = null;
		imageSelectBoxYellow = null;
	}

	@Override
	public void paintFullFlush(Graphics g) {
	}

	public void paintISObject(Graphics g) {
	}

	@Override
	public void paintLocalBackground(Graphics g) {
	}

	@Override
	public void paintLocalFlush(Graphics g) {
	}

	@Override
	public void paint(Graphics g) {
		if (hu != null)
			hu.paint(g);
		if (signUi != null)
			signUi.paint(g);
		if (anUi != null)
			anUi.paint(g);
		if (giftUi != null)
			giftUi.paint(g);
		if (gru != null)
			gru.paint(g);
		paintErrorTips(g);
		if (hallDetainUi != null)
			hallDetainUi.paint(g);
	}

	public void paintSelectBox(Graphics g, int x, int y, int w, int h) {
		// Frame parity picks the yellow or blue box, drawn 30 px right and down and 10 px wider
		// and 15 px taller than requested.
		if (frame % 2 == 0)
			BaseView.paintSelectBox(g, imageSelectBoxYellow, x + 30, y + 30, w
					+ 10, h + 15, frame);
		else
			BaseView.paintSelectBox(g, imageSelectBoxBlue, x + 30, y + 30, w
					+ 10, h + 15, frame);
	}

	public void buyGift() {
		// With isGift 0 the player must pay for item 16. Otherwise slot 1 becomes 2, which stops
		// the gift popup from reopening, the small reward is granted and the popup closes through
		// keyNum0.
		if (isGift == 0)
			createBuy(16);
		else {
			gc.setLoginNum(1, 2);
			gold += 200;
			diamond += 400;
			gc.setCoinNum(0, gold);
			gc.setCoinNum(1, diamond);
			gc.addCoinNum(2, 2);
			smallPatch();
			giftUi.keyNum0();
		}
	}

	/**
	 * Closes the gift, answer and sign popups; the detain dialog is left alone.
	 */
	public void giftExit() {
		if (giftUi != null) {
			giftUi.Release();
			giftUi = null;
		}
		if (anUi != null) {
			anUi.Release();
			anUi = null;
		}
		if (signUi != null) {
			signUi.Release();
			signUi = null;
		}
	}

	@Override
	public void Pay(int id) {
		System.out.println("开始购买-=========================->" + id);
		IptvPayPlug.getInstance().pay(id);
	}

	@Override
	public void PaySuccess() {
		Gamer.setPayType(0);
		// buyType was stored by createBuy before the pay frame opened. Case 7 charges 500 gold and
		// relies on signUi being open, since buyRedress is reached from the sign dialog and checks
		// for 500 gold first.
		switch (buyType) {
		case 6:
			buyType = 0;
			gold += 200;
			diamond += 400;
			gc.setCoinNum(0, gold);
			gc.setCoinNum(1, diamond);
			gc.addCoinNum(2, 2);
			smallPatch();
			giftUi.keyNum0();
			break;
		case 7:
			buyType = 0;
			gc.reduceCoinNum(0, 500);
			gold = gc.getCoinNum(0);
			signUi.buyRedress();
			break;
		case 16:
			buyType = 0;
			// Marks the gift as bought in both the field and login slot 1, so buyGift later grants
			// the free reward instead of paying again.
			isGift = 1;
			gc.setLoginNum(1, 1);
			gold += 200;
			diamond += 400;
			gc.setCoinNum(0, gold);
			gc.setCoinNum(1, diamond);
			bigPatch();
			giftUi.keyNum0();
			break;
		default:
			break;
		}
		// Runs for every buyType, including unknown ones.
		gc.save();
	}

	@Override
	public void doAction() {
		// Only the highest-priority open popup receives the key; the hall menu acts only when none
		// is open.
		if (hallDetainUi != null)
			hallDetainUi.keyFire();
		else if (giftUi != null)
			giftUi.keyFire();
		else if (anUi != null)
			anUi.keyFire();
		else if (signUi != null)
			signUi.keyFire();
		else {
			// Entries 0 to 2 save and switch views, 3 starts a course with the first fighter and 4
			// reopens the sign dialog.
			switch (selIndex) {
			case 0:
				gc.save();
				getBaseView().setEnterWhichView(ENTER_ULTRAMAN_UPGRADE_VIEW);
				getBaseView().doEnter();
				break;
			case 1:
				gc.save();
				getBaseView().setEnterWhichView(ENTER_ULTRAMAN_PICKOFF_VIEW);
				getBaseView().doEnter();
				break;
			case 2:
				gc.save();
				getBaseView().setEnterWhichView(ENTER_ULTRAMAN_TRAIN_VIEW);
				getBaseView().doEnter();
				break;
			case 3:
				// createFightId never returns an empty array. When no fighter is set it stores 0
				// in slot 0 and returns {0}, so newFightId[0] is always a valid hero index.
				int[] newFightId = createFightId(gc.getFightId());
				goToCourse(newFightId[0], roleBean[newFightId[0]].getGrade());
				break;
			case 4:
				signNum = gc.getSignNum();
				startDay = gc.getStartDay();
				String time = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss:SSS")
						.format(new Date());
				int mStartTime = (int) DateFormatUtils
						.fromDateStringToLong(time);
				if (startDay == 0) {
					gc.setStartDay(mStartTime);
					newDay = 0;
				} else {
					newDay = mStartTime - startDay;
					if (newDay > 17) {
						newDay = 0;
						gc.setStartDay(mStartTime);
						gc.updateSign();
						signNum = gc.getSignNum();
					}
				}
				// Unlike createSignDialog, this opens the dialog even when today's entry is
				// already set.
				signUi = new SignUi(this, signNum, newDay);
				break;
			}
		}
	}

	@Override
	public void doLeft() {
		if (hallDetainUi != null)
			hallDetainUi.keyLeft();
		else if (giftUi != null)
			giftUi.keyLeft();
		else if (anUi != null)
			;
		else if (signUi != null)
			signUi.keyLeft();
		else {
			// Example moves: 2 to 1, 0 to 2, 3 to 0, and 4 to 3.
			if (selIndex == 0)
				selIndex = 2;
			else if (selIndex == 3)
				selIndex = 0;
			else
				selIndex--;
			drawHand(selIndex);
		}
	}

	@Override
	public void doRight() {
		if (hallDetainUi != null)
			hallDetainUi.keyRight();
		else if (giftUi != null)
			giftUi.keyRight();
		else if (anUi != null)
			;
		else if (signUi != null)
			signUi.keyRight();
		else {
			// Entries 2 and 4 wrap to 0; any other entry increments, so 3 goes to 4.
			if (selIndex == 2 || selIndex == 4)
				selIndex = 0;
			else
				selIndex++;
			drawHand(selIndex);
		}
	}

	@Override
	public void doUp() {
		if (hallDetainUi != null)
			;
		else if (giftUi != null)
			giftUi.keyUp();
		else if (anUi != null)
			anUi.keyUp();
		else if (signUi != null)
			signUi.keyUp();
		else {
			// Entry 0 stays put; otherwise the move is by two, so 1 and 3 swap, as do 2 and 4.
			if (selIndex == 0)
				;
			else if (selIndex > 2)
				selIndex -= 2;
			else
				selIndex += 2;
			drawHand(selIndex);
		}
	}

	@Override
	public void doDown() {
		if (hallDetainUi != null)
			;
		else if (giftUi != null)
			giftUi.keyDown();
		else if (anUi != null)
			anUi.keyDown();
		else if (signUi != null)
			signUi.keyDown();
		else {
			// Same as doUp, except entry 0 jumps to 3.
			if (selIndex == 0)
				selIndex = 3;
			else if (selIndex > 2)
				selIndex -= 2;
			else
				selIndex += 2;
			drawHand(selIndex);
		}
	}

	@Override
	public void doKeyNumOne() {
		// With the sign dialog open, key 1 goes to it; with no popup open, it reopens the gift
		// popup unless the gift was claimed.
		if (hallDetainUi != null)
			;
		else if (giftUi != null)
			;
		else if (anUi != null)
			;
		else if (signUi != null)
			signUi.keyNum1();
		else if (gc.getLoginNum(1) != 2)
			giftUi = new GiftUi(this, isGift);
	}

	@Override
	public void doKeyNumTwo() {
		if (hallDetainUi != null)
			;
		else if (giftUi != null)
			;
		else if (anUi != null)
			;
		else if (signUi != null)
			;
		else {
			String time = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss:SSS")
					.format(new Date());
			int mStartTime = (int) DateFormatUtils
					.fromDateStringToLong(time);
			System.out.println(" ----- mStartTime ------- " + mStartTime);
			answerDay = gc.getAnswerDay();
			// One quiz per stamp value: an equal stored stamp only shows the done tip. Otherwise
			// the stamp is stored and question mStartTime % 9 opens, e.g. 20 gives 2.
			if (answerDay == 0) {
				gc.setAnswerDay(mStartTime);
				anUi = new answerUi(this, mStartTime % 9);
			} else if (answerDay == mStartTime) {
				updateTips("本日答题已完成 !");
			} else {
				gc.setAnswerDay(mStartTime);
				anUi = new answerUi(this, mStartTime % 9);
			}
		}
	}

	public void drawHand(int row) {
		if (hu != null)
			hu.setSelIndex(row);
	}

	/**
	 * Copies the fighter ids that are not -1, keeping their order, so {2, -1, 5} becomes {2, 5}.
	 */
	private int[] createFightId(int[] fightId) {
		int sum = 0, index = 0;
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] != -1) {
				sum++;
			}
		}
		if (sum == 0) {
			gc.setFightId(0, 0);
			return new int[1];
		}
		int[] newFightId = new int[sum];
		for (int i = 0; i < fightId.length; i++)
			if (fightId[i] != -1) {
				newFightId[index] = fightId[i];
				index++;
			}
		return newFightId;
	}

	/**
	 * The grade is passed on raised by one.
	 */
	public void goToCourse(int index, int grade) {
		GameConsts.setSelectHero(index);
		GameConsts.setSelectGrade(grade + 1);
		gc.setCourseType(0);
		getBaseView().setEnterWhichView(ENTER_ULTRAMAN_COURSE_VIEW);
		getBaseView().doEnter();
	}

	@Override
	public boolean doExit() {
		if (hallDetainUi != null) {
			UpgradeExit(0);
			gc.save();
			getBaseView().setEnterWhichView(ENTER_ULTRAMAN_MENU_VIEW);
			getBaseView().doEnter();
		} else if (giftUi != null) {
			giftUi.keyNum0();
		} else if (anUi != null) {
			anUi.keyNum0();
		} else if (signUi != null) {
			signUi.keyNum0();
		} else {
			if (isHallDetain) {
				int state;
				isHallDetain = false;
				if ((state = isDetain()) < 2) {
					hallDetainUi = new HallDetainUi(this, state);
					return true;
				}
			}
			gc.save();
			getBaseView().setEnterWhichView(ENTER_ULTRAMAN_MENU_VIEW);
			getBaseView().doEnter();
		}
		return true;
	}

	// 返回值小于2时，退出前弹出挽留界面
	public int isDetain() {
		String time = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss:SSS")
				.format(new Date());
		int mStartTime = (int) DateFormatUtils.fromDateStringToLong(time);
		answerDay = gc.getAnswerDay();
		int detain = 0;
		if (answerDay == 0)
			detain = 0;
		else if (answerDay == mStartTime)
			detain = 2;
		if (detain == 2) {
			int level = 0;
			for (int i = 0; i < roleBean.length; i++) {
				if (level >= roleBean[i].getLevel())
					level = i;
			}
			if (gold >= needGold[level])
				detain = 1;
		}
		return detain;
	}

	public void buyGold(int status, int code) {
		// Status 0 closes the detain dialog and runs the key-2 quiz logic; any other status saves
		// and enters the upgrade view.
		if (status == 0) {
			if (hallDetainUi != null) {
				hallDetainUi.Release();
				hallDetainUi = null;
			}
			doKeyNumTwo();
		} else {
			gc.save();
			getBaseView().setEnterWhichView(ENTER_ULTRAMAN_UPGRADE_VIEW);
			getBaseView().doEnter();
		}
	}

	public void UpgradeExit(int code) {
		if (hallDetainUi != null) {
			hallDetainUi.Release();
			hallDetainUi = null;
		}
		gc.save();
		getBaseView().setEnterWhichView(ENTER_ULTRAMAN_MENU_VIEW);
		getBaseView().doEnter();
	}

	/**
	 * If hero 3 is not yet unlocked, it is unlocked and goods 0 and 1 rise at x 260 and 370.
	 * Otherwise goods 0, 1 and 7 rise at x 260, 370 and 480, and 10 pieces are added for hero 3.
	 */
	private void bigPatch() {
		int goods[][];
		if (!roleBean[3].isLock()) {
			goods = new int[2][3];
			for (int i = 0; i < 2; i++) {
				goods[i][0] = i;
				goods[i][1] = i * 110 + 260;
				goods[i][2] = 450;
			}
			createGoods(goods);
			roleBean[3].setLock(true);
			updateTips("恭喜获得露西");
		} else {
			goods = new int[3][3];
			for (int i = 0; i < 3; i++) {
				if (i == 2)
					goods[i][0] = 7;
				else
					goods[i][0] = i;
				goods[i][1] = i * 110 + 260;
				goods[i][2] = 450;
			}
			createGoods(goods);
			gc.addPatchNum(3, 10);
			updateTips("已有露西,送你10个碎片");
		}
		hu.updateGift(isGift);
	}

	/**
	 * A single GoodsRiseUi is reused; later calls only replace its goods rows.
	 */
	public void createGoods(int[][] values) {
		if (gru == null)
			gru = new GoodsRiseUi();
		gru.setGoodsNum(values);
	}

	private void smallPatch() {
		// Each row holds a goods id, an x of 260, 370 or 480 (i * 110 + 260) and a y of 450.
		int goods[][] = new int[3][3];
		for (int i = 0; i < 3; i++) {
			goods[i][0] = i;
			goods[i][1] = i * 110 + 260;
			goods[i][2] = 450;
		}
		createGoods(goods);
	}

	public void buyRedress() {
		if (gc.getCoinNum(0) >= 500)
			createBuy(7);
		else
			updateTips("金币不足");
	}

	public void createBuy(int who) {
		// buyType is set before the frame is built, because PaySuccess switches on it once payment
		// succeeds.
		buyType = who;
		getBaseView().getMain().addView(
				new PayPropFrame(getBaseView().getMain(), buyType, true,
						Main.COLOR_WHITE, Main.COLOR_DEEP_YELLOW, this,
						buyType));
	}
}
