/*
 * Runs a daily sign-in screen made of three areas: a grid of day cells laid out six per row, a row
 * of five reward tiers, and an exit box. Which area the cursor is in is chosen by gameType. The
 * constructor takes the per-day sign states and today's index, then init loads reward, coin and
 * patch counts from GameConsts and places both cursors. Key handlers move the cursor and, on fire,
 * sign today, pass a missed day to the logic object, or claim a tier, and each change is written
 * back through the GameConsts setters. update must be called every tick, because frame drives the
 * blinking select box and button.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.logic.UltramanHallLogic;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;
import tool.SpriteX;

public class SignUi{
	public UltramanHallLogic logic;
	private GameConsts gc;
	private SpriteX lvNum;
	private Image signBg;
	private Image btn;
	private Image selectNew;
	private Image shadow;
	private Image imageSelectBoxBlue; // 选中蓝框
	private Image imageSelectBoxYellow;// 选中黄框
	private Image[] signState;
	private Image[] reward;
	private Image[] coinImg;
	private Image[] heroqdImg;
	private Image num2;
	/**
	 * Offsets of the state icon within a cell, indexed by state value; index 2 is the marker drawn
	 * on today's cell.
	 */
	private int[] stateX = {355,360,320};
	private int[] stateY = {137,137,125};
	/**
	 * One entry per day: 0 means not signed and 1 means signed. It is written back through
	 * gc.setSignNum.
	 */
	private int[] signNum;
	/**
	 * One entry per reward tier: 0 means not yet earned, 2 means earned and claimable, and 1 means
	 * claimed.
	 */
	private int[] rewardNum;
	private int[] coinNum;
	private int[] patchNum;
	/**
	 * Item ids paid out by each tier. Ids below 4 index coinNum and coinImg, and ids from 4 up
	 * index patchNum and heroqdImg after subtracting 4. Tier 0 holds ids 0 and 4, so it adds 200
	 * to coinNum[0] and 10 to patchNum[0].
	 */
	private int[][] resource = {
									{0,4},
									{1,5},
									{0,2,6},
									{0,1,3,7},
									{0,1,2,3,8}
	};
	/**
	 * Amount granted per item id, indexed by the same ids as resource.
	 */
	private int[] singleNum = {200,400,2,2,10,10,10,10,10};
	/**
	 * Index of today's cell; earlier cells are past days, and later cells are drawn without a
	 * state icon.
	 */
	private int newDay;
	private int DateL;
	private int signIndex;
	private int rewardIndex;
	//0 签到       1奖励       2退出
	private int gameType;
	/**
	 * Signed-day counts needed to unlock each tier, by index, so 6 signed days earns tiers 0 to 2.
	 */
	private int[] rewardStard = {1,3,6,10,18};
	/**
	 * Cycles from 0 to 3 in update; its parity picks the box colour and the button blink phase.
	 */
	private int frame;
	public SignUi(UltramanHallLogic logic, int[] signNum,
			int newDay) {
		super();
		this.logic = logic;
		this.signNum = signNum;
		this.newDay = newDay;
		init();
	}
	public void init() {
		gc = GameConsts.getInstance();
		rewardNum = gc.getRewardNum();
		coinNum = gc.getCoinNum();
		patchNum = gc.getPatchNum();
		// Both helpers read arrays set just above, so they must run after those assignments.
		initSign();
		initReward();
		
		signBg = ImageCache.createImage("/hall/sign/signBg.png", false, false);
		btn = ImageCache.createImage("/hall/sign/btn.png", false, false);
		selectNew = ImageCache.createImage("/hall/sign/selectNew.png", false, false);
		shadow = ImageCache.createImage("/hall/sign/shadow.png", false, false);
		imageSelectBoxBlue = ImageCache
				.createImage("/ui/image_select_box_blue.png");
		imageSelectBoxYellow = ImageCache
				.createImage("/ui/image_select_box_yellow.png");
		signState = new Image[3];
		for (int i = 0; i < signState.length; i++) {
			signState[i] = ImageCache.createImage("/hall/sign/signState" + (i+1) + ".png" , false, false);
		}
		
		reward = new Image[5];
		for (int i = 0; i < reward.length; i++) {
			reward[i] = ImageCache.createImage("/hall/sign/reward" + (i+1) + ".png" , false, false);
		}
		
		coinImg = new Image[4];
		for (int i = 0; i < coinImg.length; i++) {
			coinImg[i] = ImageCache.createImage("/hall/sign/coin" + (i+1) + ".png" , false, false);
		}
		heroqdImg = new Image[5];
		for (int i = 0; i < heroqdImg.length; i++) {
			heroqdImg[i] = ImageCache.createImage("/hall/sign/heroqd" + (i+1) + ".png" , false, false);
		}
		
		// The digits for the day labels come from a sprite; if loading fails, lvNum stays null and
		// the error is only printed.
		try {
			Image image = ImageCache.createImage("/ui/num1.png" , (byte)1, false);
			lvNum = new SpriteX("/sprite/num1.sprite", image , false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Puts the reward cursor on the first claimable tier. If there is none, the backward loop
	 * leaves it on the lowest-index unearned tier, so {1,0,0,0,0} gives 1. If every tier is
	 * claimed, rewardIndex keeps its old value.
	 */
	private void initReward(){
		boolean found = false;
		for (int i = 0; i < rewardNum.length; i++) {
			if(rewardNum[i] == 2){
				rewardIndex = i;
				found = true;
				break;
			}
		}
		if(found == false){
			for (int i = rewardNum.length-1; i >= 0; i--) {
				if(rewardNum[i] == 0){
					rewardIndex = i;
				}
			}
		}
	}
	/**
	 * Puts the day cursor on the earliest unsigned past day, then overrides that with today when
	 * today is unsigned. For signNum starting {1,0,0} with newDay 2, the cursor lands on 2; if
	 * today is already signed, it stays on 1. signNum must hold more than newDay entries.
	 */
	private void initSign(){
		for (int i = 0; i < signNum.length; i++) {
			if(i < newDay){
				if(signNum[i] == 0){
				signIndex = i;
				break;
				}
			}
		}
		if(signNum[newDay] == 0){
			signIndex = newDay;
		}
	}
	public void paint(Graphics g){
		ImageFactory.drawImage(g, signBg,640,260, Graphics.HCENTER|Graphics.VCENTER,false);
		for (int i = 0; i < signNum.length; i++) {
			// Cells are spaced 112 px apart in columns and 62 px apart in rows, so day i sits at
			// column i%6 and row i/6.
			ImageFactory.drawImage(g, selectNew,354+(i%6)*112,137+(i/6)*62,Graphics.HCENTER|Graphics.VCENTER,false);
		}
		for (int i = 0; i < signNum.length; i++) {
			// Labels from 10 upward have two digits, so they shift 8 px left.
			BaseView.paintBySprite(g, lvNum, Integer.toString(i+1), (334+(i%6)*112)-(i>8?8:0), (147+(i/6)*62), 0, 0);
			// A past day shows the icon for its own state. Today shows the signed icon only once
			// signed, with the today marker drawn over it. Later days show no icon.
			if(newDay > i){
				ImageFactory.drawImage(g, signState[signNum[i]], (stateX[signNum[i]]+(i%6)*112),stateY[signNum[i]]+(i/6)*62, Graphics.HCENTER|Graphics.VCENTER,false);
			}else if(newDay == i){
				if(signNum[i] == 1){
					ImageFactory.drawImage(g, signState[signNum[i]], (stateX[signNum[i]]+(i%6)*112),stateY[signNum[i]]+(i/6)*62, Graphics.HCENTER|Graphics.VCENTER,false);
				}
				ImageFactory.drawImage(g, signState[2], (stateX[2]+(i%6)*112),stateY[2]+(i/6)*62, Graphics.HCENTER|Graphics.VCENTER,false);
			}
			if(this.gameType == 0){
				paintSelectBox(g,86,48,signIndex%6*112+354,signIndex/6*62+132);
			}
		}

		
		for (int i = 0; i < reward.length; i++) {
			// Each reward image stacks two frames vertically: the selected tier shows the top half
			// and the others show the bottom half.
			ImageFactory.drawRegion(g, reward[i], 0,ImageFactory.getHeight(reward[i])*(rewardIndex == i?0:1)/2,ImageFactory.getWidth(reward[i]), ImageFactory.getHeight(reward[i])/2,0, (i*100+331),367, Graphics.HCENTER|Graphics.VCENTER);
			if(this.gameType == 1){
				paintSelectBox(g,86,30,rewardIndex*100+331,343);
			}
		}
		
		
		if(this.gameType == 2){
			paintSelectBox(g,36,36,1013,62);
		}
		
		// Previews the selected tier's items in 109 px steps. Unless the tier is claimable, each
		// item is dimmed by the shadow, and a claimed tier also gets the signed icon.
		for (int i = 0; i < resource[rewardIndex].length; i++) {
			if(resource[rewardIndex][i] < 4){
				ImageFactory.drawImage(g,coinImg[resource[rewardIndex][i]],i*109+335,428, Graphics.HCENTER | Graphics.VCENTER, false);
			}else{
				ImageFactory.drawImage(g, heroqdImg[resource[rewardIndex][i]-4], i*109+335, 428, Graphics.HCENTER | Graphics.VCENTER, false);
			}
			if(rewardNum[rewardIndex] <= 1){
				ImageFactory.drawImage(g,shadow,i*109+335,428, Graphics.HCENTER | Graphics.VCENTER, false);
				if(rewardNum[rewardIndex] == 1){
					ImageFactory.drawImage(g,signState[1],i*109+335,428, Graphics.HCENTER | Graphics.VCENTER, false);
				}
			}
		}
		logic.drawBlinkBut5(g,btn,913,450,true,frame%2);
	}
	public void paintSelectBox(Graphics g, Image image, int divisor,
			int SelX, int SelY) {
		paintSelectBox(g, ImageFactory.getWidth(image),
				ImageFactory.getHeight(image) / divisor, SelX, SelY);
	}
	/**
	 * Enlarges the box by 40 px in each dimension and shifts it by 10 and 15 px, switching between
	 * yellow and blue with frame parity.
	 */
	public void paintSelectBox(Graphics g, int SelWidth, int SelHeight,
			int SelX, int SelY) {
		if (frame % 2 == 0) {
			BaseView.paintSelectBox(g, imageSelectBoxYellow, SelWidth + 40,
					SelHeight + 40, SelX + 10, SelY + 15, frame);
		} else {
			BaseView.paintSelectBox(g, imageSelectBoxBlue, SelWidth + 40,
					SelHeight + 40, SelX + 10, SelY + 15, frame);
		}
	}
	/**
	 * In the grid, up moves one row and does nothing on the top row. From the reward row it
	 * returns to the grid with signIndex unchanged.
	 */
	public void keyUp(){
		switch (gameType) {
		case 0:
			if(signIndex >= 6){
				signIndex -= 6;
			}
			break;
		case 1:
			gameType = 0;
			break;
		}
	}
	
	/**
	 * In the grid, a cursor at index 12 or higher moves to the reward row; otherwise it drops one
	 * row. From the exit box, down returns to the grid.
	 */
	public void keyDown(){
		switch (gameType) {
		case 0:
			if(signIndex > 11){
				gameType = 1;
			}else{
				signIndex += 6;
			}
			break;
		case 2:
			gameType = 0;
			break;
		}
		
	}
	/**
	 * Moves wrap within the current row of six, so left from 6 goes to 11. Reward tiers wrap
	 * between 0 and 4.
	 */
	public void keyLeft(){
		switch (gameType) {
		case 0:
			if(signIndex%6 == 0){
				signIndex += 5;
			}else{
				signIndex --;
			}
			break;
		case 1:
			if(rewardIndex == 0){
				rewardIndex = 4;
			}else{
				rewardIndex --;
			}
			
			break;
		}
	}
	public void keyRight(){
		switch (gameType) {
		case 0:
			if(signIndex%6 == 5){
				signIndex -= 5;
			}else{
				signIndex ++;
			}
			break;
		case 1:
			if(rewardIndex == 4){
				rewardIndex = 0;
			}else{
				rewardIndex ++;
			}
			
			break;
		}
	}
	/**
	 * Fire on today's unsigned cell signs it, stores signNum, notifies the logic and rechecks the
	 * tiers. On an unsigned past cell it only calls logic.buyRedress. Signed cells and future
	 * cells do nothing.
	 */
	public void keyFire(){
		switch (gameType) {
		case 0:
			if(signIndex == newDay){
				if(signNum[signIndex] == 0){
					signNum[signIndex] = 1;
					gc.setSignNum(signNum);
					logic.signReward();
					updateReward();
				}
			}else if(newDay > signIndex){
				if(signNum[signIndex] == 0){
					logic.buyRedress();
				}
			}
			break;
		case 1:
			keyNum1();
			break;
		case 2:
			keyNum0();
			break;
		default:
			break;
		}
	}
	public void keyNum1(){
		// Only a claimable reward pays out. Each goods row holds the resource id, an x of 220 plus
		// 140 per item, and a y of 500.
		if(rewardNum[rewardIndex] == 2){
			int[][] goods = new int[resource[rewardIndex].length][3];
			// The tier is marked claimed before anything is granted, so a repeated fire no longer
			// finds it claimable.
			rewardNum[rewardIndex] = 1;
			for (int i = 0; i < resource[rewardIndex].length; i++) {
				if(resource[rewardIndex][i] < 4){
					coinNum[resource[rewardIndex][i]] += singleNum[resource[rewardIndex][i]];
				}else{
					patchNum[resource[rewardIndex][i]-4] += singleNum[resource[rewardIndex][i]];
				}
				goods[i][0] = resource[rewardIndex][i];
				goods[i][1] = i*140+220;
				goods[i][2] = 500;
			}
			logic.createGoods(goods);
			gc.setCoinNum(coinNum);
			gc.setPatchNum(patchNum);
			gc.setRewardNum(rewardNum);
		}
		// Runs even when nothing was claimed, moving the cursor to the next claimable or unearned
		// tier.
		initReward();
	}
	/**
	 * Counts the signed days and makes each unearned tier whose threshold is met claimable;
	 * claimed tiers stay claimed. Both cursors are then recomputed.
	 */
	private void updateReward(){
		int rewardGift = 0;
		for (int i = 0; i < signNum.length; i++) {
			if(signNum[i] == 1){
				rewardGift++;
			}
		}
		for (int i = 0; i < rewardStard.length; i++) {
			if(rewardGift >= rewardStard[i]){
				if(rewardNum[i] == 0){
					rewardNum[i] = 2;
				}
			}
		}
		gc.setRewardNum(rewardNum);
		initReward();
		initSign();
	}
	/**
	 * Marks the cell under the cursor as signed, so signIndex must still point at the missed day
	 * when this runs.
	 */
	public void buyRedress(){
		signNum[signIndex] = 1;
		gc.setSignNum(signNum);
		updateReward();
	}
	public void keyNum0(){
		logic.giftExit();
	}
	public void update() {
		frame++;
		if(frame == 4){
			frame = 0;
		}
	}
	/**
	 * Drops the image references; lvNum and the two select box images are not cleared.
	 */
	public void Release(){
		signBg = null;
		btn = null;
		selectNew = null;
		shadow = null;
		for (int i = 0; i < signState.length; i++) {
			signState[i] = null;
		}
		signState = null;
		for (int i = 0; i < reward.length; i++) {
			reward[i] = null;
		}
		reward = null;
		for (int i = 0; i < coinImg.length; i++) {
			coinImg[i] = null;
		}
		coinImg = null;
		for (int i = 0; i < heroqdImg.length; i++) {
			heroqdImg[i] = null;
		}
		heroqdImg = null;
	}
}
