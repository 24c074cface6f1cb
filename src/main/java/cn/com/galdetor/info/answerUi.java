/*
 * Shows one quiz question chosen by index, lets the player move a finger marker over three
 * options, and checks the pick against the stored right answer. On a right answer, confirming adds
 * coins and spawns reward goods; then it leaves through the hall logic. The constructor loads
 * every image and the finger animation, paint and update run each frame, and the key methods
 * change selIndex and answerState. answerState leaves 0 only once, becoming 1 or 2, and after that
 * keyFire or the wrong-answer timer calls keyNum0. Release drops the images and removes the finger
 * animation.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.logic.UltramanHallLogic;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

/**
 * 答题界面
 * 
 */
public class answerUi {

	private L9Object finger;
	private Image bgImg; // 主背景图
	private Image rewardImg;// 奖励图片
	private Image butImg;// 按钮
	private Image logoImg;
	private Image questionImg;// 问题
	// 0 未作答 1 答对 2 答错
	private int answerState;

	private Image imageSelectBoxBlue;
	private Image imageSelectBoxYellow;
	/**
	 * Counts update ticks once an answer is given. It drives the blinking button and the select
	 * box colour, and it times the exit after a wrong answer.
	 */
	private int frame = 0;
	// 每题：三个选项图片序号，最后一位为正确答案下标
	private int[][] questions = { { 0, 1, 2, 0 }, { 3, 4, 5, 1 },
			{ 3, 4, 5, 1 },
			{ 6, 7, 8, 2 },
			{ 6, 7, 9, 0 }, { 7, 8, 9, 2 }, { 10, 11, 12, 0 }, { 0, 1, 2, 1 },
			{ 6, 7, 8, 1 } };
	/**
	 * Row of questions picked by index. Entries 0 to 2 choose option images (option(n+1).png) and
	 * entry 3 is the correct row, 0 to 2, compared with selIndex. Example: index 1 gives
	 * {3,4,5,1}, which loads option4 to option6 and makes the middle row correct.
	 */
	private int[] question;
	private Image[] abcImg;// A,B,C 图片
	private Image[] option;// 选项图片
	private int index;
	// 选项
	private int selIndex;
	private Image[] ui;
	public UltramanHallLogic logic;
	private int frame2;
	private GameConsts gc;
	private int[] coinNum;
	private static final Random random = new Random();

	/**
	 * index must be 0 to 8, because questions has nine rows; any other value throws
	 * ArrayIndexOutOfBoundsException here. The question image file uses index + 1.
	 */
	public answerUi(UltramanHallLogic logic, int index) {
		this.logic = logic;
		this.index = index;
		this.question = questions[index];
		init();
	}

	// 初始化
	public void init() {
		bgImg = ImageCache.createImage("/hall/answer/bg.png", false, false);
		rewardImg = ImageCache
				.createImage("/hall/answer/rewards.png", false, false);
		butImg = ImageCache.createImage("/hall/answer/btn.png", false, false);
		logoImg = ImageCache.createImage("/hall/answer/logo.png", false, false);
		questionImg = ImageCache.createImage("/hall/answer/question"
				+ (index + 1) + ".png", false, false);
		imageSelectBoxBlue = ImageCache.createImage(
				"/ui/image_select_box_blue.png");
		imageSelectBoxYellow = ImageCache.createImage(
				"/ui/image_select_box_yellow.png");
		abcImg = new Image[3];
		option = new Image[3];
		for (int i = 0; i < abcImg.length; i++) {
			abcImg[i] = ImageCache.createImage("/hall/answer/A" + (i + 1)
					+ ".png", false, false);
			option[i] = ImageCache.createImage("/hall/answer/option"
					+ (question[i] + 1) + ".png", false, false);
		}
		ui = new Image[2];
		for (int i = 0; i < ui.length; i++) {
			ui[i] = ImageCache.createImage("/hall/answer/ui" + (i + 1)
					+ ".png", false, false);
		}
		ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
		// 创建动画
		finger = new L9Object("tbl/finger", 580, 270);
		finger.setAnimation(0);
		finger.setLoopOffSet(-1);
	}

	/**
	 * 随机函数
	 * 
	 * @param maxnum
	 * @return
	 */
	public static int getRandomInt(int maxnum) {
		// Shifting right by one unsigned bit clears the sign bit, so the remainder is in 0 to
		// maxnum - 1. A maxnum of 0 throws ArithmeticException.
		return (random.nextInt() >>> 1) % maxnum;
	}

	// 绘图
	public void paint(Graphics g) {
		ImageFactory.drawImage(g, bgImg, 640,
				548, 33, false);
		ImageFactory.drawImage(g, logoImg, 640,
				164, 33, false);
		ImageFactory.drawImage(g, rewardImg, 590,
				534, 33, false);
		ImageFactory.drawImage(g, questionImg, 648,
				230, 33, false);
		// Letters and option images share rows that step 43 px down from y 285.
		for (int i = 0; i < abcImg.length; i++) {
			ImageFactory.drawImage(g, abcImg[i], 416,
					285 + i * 43, 33, false);
			ImageFactory.drawImage(g, option[i], 550,
					285 + i * 43, 33, false);
		}
		if (answerState == 0) {
			finger.paintFrame(g);
		} else {
			// Only reached with answerState 1 or 2, so ui1 marks a right answer and ui2 a wrong
			// one. The 42 px row step matches updateFinger.
			ImageFactory.drawImage(g, ui[answerState - 1], 580,
					300 + selIndex * 42, 33, false);
		}
		// The confirm button only blinks after a right answer, alternating each tick through frame
		// % 2.
		if (answerState == 1) {
			logic.drawBlinkBut5(g, butImg, 820,
					483, true, this.frame % 2);
		}
	}

	/**
	 * 绘制 选择框
	 * 
	 * @param g
	 * @param item
	 *            总项数
	 * @param x
	 * @param y
	 */
	public void paintSelectBox(Graphics g, Image image, int item, int x, int y) {

		// The image holds item equal-height states stacked vertically, so its height divided by
		// item gives one state. An item of 0 throws.
		paintSelectBox(g, ImageFactory.getWidth(image), ImageFactory
				.getHeight(image)
				/ item, x, y);
	}

	/**
	 * 绘制 选择框
	 * 
	 * @param g
	 * @param x
	 * @param y
	 */
	public void paintSelectBox(Graphics g, int w, int h, int x, int y) {
		// The colour alternates each frame: yellow on even frames, blue on odd ones. The box is
		// drawn 40 px larger than w and h and shifted by 10 and 15 px.
		if ((frame % 2) == 0) {
			BaseView.paintSelectBox(g, imageSelectBoxYellow, w + 40, h
					+ 40, x + 10, y + 15, frame);
		} else {
			BaseView.paintSelectBox(g, imageSelectBoxBlue, w + 40, h
					+ 40, x + 10, y + 15, frame);
		}
	}

	// 上事件
	public void keyUp() {
		// Once an answer is given, the selection is frozen.
		if (answerState != 0)
			return;
		// Moving up wraps from the first row to the third.
		if (selIndex == 0)
			selIndex = 2;
		else
			selIndex--;
		updateFinger();
	}

	// 下事件
	public void keyDown() {
		if (answerState != 0)
			return;
		// Moving down wraps from the third row to the first.
		if (selIndex == 2)
			selIndex = 0;
		else
			selIndex++;
		updateFinger();
	}

	private void updateFinger() {
		finger.setPosY(270 + selIndex * 42);
	}

	// 按中间按钮
	public void keyFire() {
		if (answerState == 0) {
			if (selIndex == question[3]) {
				answerState = 1;
			} else {
				answerState = 2;
			}
		} else {
			// A second fire after answering confirms and leaves.
			keyNum0();
		}
	}

	// 确认按钮事件：答对时发放奖励，然后离开
	public void keyNum0() {
		if (answerState == 1) {
			// The coin array is read, slot 0 gains 200 and slot 1 gains 400, and the array is
			// written back through setCoinNum.
			coinNum = GameConsts.getCoinNum();
			coinNum[0] += 200;
			coinNum[1] += 400;
			// Two goods entries, each {kind, x, y}: {0, 490, 450} and {1, 566, 450}.
			int[][] infos = new int[2][3];
			for (int i = 0; i < infos.length; i++) {
				infos[i][0] = i;
				infos[i][1] = 490 + 76 * i;
				infos[i][2] = 450;
			}
			logic.createGoods(infos);
			GameConsts.setCoinNum(coinNum);
		}
		// Runs for both right and wrong answers, so confirming always leaves the quiz.
		logic.giftExit();
	}

	// 更新
	public void update() {
		finger.doAllFrame();
		// After a wrong answer, frame reaches 21 on the twenty-first tick, which passes the > 20
		// test and calls keyNum0 to exit without a reward.
		if (answerState == 2) {
			frame++;
			if (frame > 20) {
				keyNum0();
			}
		} else if (answerState == 1) {
			frame++;
			// Wrapping keeps frame bounded while the blink keeps using its parity.
			if (frame > 100000) {
				frame = 0;
			}
		}
	}

	// 释放
	public void Release() {
		bgImg = null;
		rewardImg = null;
		butImg = null;
		logoImg = null;
		questionImg = null;
		imageSelectBoxBlue = null;
		imageSelectBoxYellow = null;
		for (int i = 0; i < abcImg.length; i++) {
			abcImg[i] = null;
		}
		abcImg = null;
		for (int i = 0; i < option.length; i++) {
			option[i] = null;
		}
		option = null;
		for (int i = 0; i < ui.length; i++) {
			ui[i] = null;
		}
		ui = null;
		// The object key is read before finger is nulled. A second Release call would fail on the
		// already nulled arrays.
		finger.removeDone();
		MSDateManager.getInstance().removeAnuDate(finger.getObjKey(), true);
		finger = null;
	}

}
