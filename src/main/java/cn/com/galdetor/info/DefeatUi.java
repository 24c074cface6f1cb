/*
 * Runs the end-of-stage reward screen. init builds winTean from fightId, credits gold and diamonds
 * derived from the stage's passExp entry through logic.addGold, and places an animated finger
 * under three bottom buttons. When promoteItem and coin are filled, a row of reward items is drawn
 * as well: ids 0–3 are coin goods and ids from 4 up are role promotions. gameType and selIndex
 * track the cursor across both rows. keyFire claims or buys the selected reward, or hands the
 * selected button to logic.exit, and Release frees the images and the finger animation.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.UltramanGameLogic;
import cn.com.galdetor.net.ImageCache;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

/**
 * 奖励
 * 
 */
public class DefeatUi {
	
	/**
	 * Highest selIndex in the reward row. With n reward items it is n + 2, so reward item i sits
	 * at selIndex i + 3.
	 */
	private int maxIndex = 6;

	// 背景图片
	private Image bgImg;

	// 状态图片
	private Image stateImg;

	// 再来一次图片
	private Image[] again;

	// 币
	private Image[] coin;

	// 金币数量
	private int goldNum;

	// 钻石数量
	private int diamondNum;

	// 金币识图
	private MyImg goldCoin;

	// 钻石识图
	private MyImg diamond;

	// 数字
	private MyImg num6;

	// 再来一次坐标
	private int[] posX = { 510, 713, 915 };

	// 等级经验
	private int[] gradeExp = { 10, 50, 100, 200, 300, 400, 500, 600, 800, 1000 };

	// 关卡经验
	private int[] passExp = { 10, 20, 30, 80, 50, 60, 70, 150, 110, 120, 150,
			160, 170, 220, 180, 190, 200, 300, 240, 260, 180, 320 };

	// 是否是晋升奖励
	private boolean isPromote;

	// 晋升奖励，罗蹄晋升放在最后
	private int[] promoteItem;

	// 是否第一次打此关卡，boss奖励
	private boolean isFirst;

	// 是否boss关卡
	private boolean isBoss;

	// 星级
	private int[][] starZ = { { -226, 29 }, { -191, 42 }, { -157, 29 } };

	// 罗蹄晋升
	private int[] roleTrain;

	// 奖励位置x
	private int[] rewardX;

	// 两个星级的奖励位置
	private int[] rewardX1 = { 480, 630, 780, 930 };

	// 一个星级的奖励位置
	private int[] rewardX2 = { 494, 710, 922 };

	// 是否可领取
	private boolean[] isTrain = { true, true, true, true };

	// 按钮
	private Image[] but;

	// 选中位置 0：再来一次 1：返回 2：晋升3：领取
	private int selIndex;

	// 可晋升的罗蹄id
	private Vector train;
	// 随机数
	public static final Random rd = new Random();

	private UltramanGameLogic logic;

	// 关卡id
	private int[] fightId;

	// 出战队伍
	private int[] winTean;

	// 地图选择的地图编号
	private int selectMap;

	private RoleBean[] roleBean;

	/* 动画部分 */

	private int frame;

	/**
	 * Cursor row: 0 means the reward row (selIndex 3 to maxIndex) and 1 means the bottom buttons
	 * (selIndex 0 to 2); every key handler branches on it.
	 */
	private int gameType;

	private L9Object player1;

	/**
	 * 构造函数
	 * 
	 * @param logic
	 * @param fightId
	 * @param selectMap
	 * @param roleBean
	 */
	public DefeatUi(UltramanGameLogic logic, int[] fightId, int selectMap,
			RoleBean[] roleBean) {

		this.logic = logic;

		this.fightId = fightId;

		this.selectMap = selectMap;

		this.roleBean = roleBean;

		init();

	}

	public void init() {
		
		// createTean reads fightId, so the constructor must set fightId before it calls init.
		createTean();

		// roleTrain holds one flag per role promotion; createPromote treats entries equal to 0 as
		// still open.
		roleTrain = roleBean[0].getRoleTrain();

		isPromote = false;

		this.bgImg = ImageCache.createImage("/over/combatBg.png", false, false);

		this.stateImg = ImageCache.createImage("/over/state1.png", false, false);

		this.again = new Image[3];

		for (int i = 0; i < again.length; i++) {

			if (i == 0) {

				this.again[i] = ImageCache.createImage("/over/again4.png",
						false, false);

			} else {

				this.again[i] = ImageCache.createImage("/over/again"+(i+1)+".png",
						false, false);
				
			}
			
		}

		this.num6 = new MyImg("ui/num26");

		this.goldCoin = new MyImg("ui/goldcoin");

		this.diamond = new MyImg("ui/diamond");

		// 根据数量和等级来产生奖励
		if (isPromote) {

			coin = new Image[promoteItem.length];

			for (int i = 0; i < coin.length; i++) {

				coin[i] = ImageCache.createImage("/hall/sign/coin"
						+ (promoteItem[i] + 1) + ".png", false, false);

			}

			but = new Image[4];

			for (int i = 0; i < but.length; i++) {

				but[i] = ImageCache.createImage("/over/but" + (i + 1) + ".png",
						false, false);

			}

			// 默认
			selIndex = 3;

			// Four items give maxIndex 6 and the four-column rewardX1; any other count uses the
			// three-column rewardX2.
			maxIndex = promoteItem.length + 2;

			if (maxIndex == 6) {

				rewardX = rewardX1;

			} else {

				rewardX = rewardX2;

			}

			player1 = new L9Object("tbl/finger", rewardX[0], 562);

		} else {

			// selectMap indexes the 22-entry passExp. For example, stage 3 has 80, which gives 80
			// / 5 + 10 = 26 gold and 80 / 10 + 5 = 13 diamonds, credited at once.
			goldNum = passExp[selectMap] / 5 + 10;

			diamondNum = passExp[selectMap] / 10 + 5;
			// 增加金币数量
			logic.addGold(goldNum, diamondNum);

			gameType = 1;

			// The finger starts under the first bottom button, which matches selIndex 0 and
			// gameType 1.
			player1 = new L9Object("tbl/finger", posX[0], 650);

		}

		player1.setAnimation(0);

		player1.setLoopOffSet(-1);

	}

	/**
	 * 创建出战队伍
	 */
	private void createTean(){

		// Counts the non -1 ids in a first pass, then copies them in order in a second; fightId
		// {2, -1, 0} yields winTean {2, 0}.
		int count=0;
		//0.1.2
		for(int i=0;i<fightId.length;i++){
			
			if(fightId[i]!=-1){
				
				count++;
			}				
		}
		
		//初始化数组
		winTean=new int[count];

		int index = 0;
		for (int i = 0; i < fightId.length; i++) {

			if (fightId[i] != -1) {

				this.winTean[index] = fightId[i];

				index++;
			}
		}

	}


	/**
	 * 生成晋升奖励
	 * 
	 * @return
	 */
	private boolean createPromote() {

		int count = 0;

		for (int i = 0; i < roleTrain.length; i++) {

			if (roleTrain[i] == 0) {

				count++;
			}

		}
		
		//说明都晋升了
		if(count==0){

			// With no open promotion, createP fills the four items with coin ids 0 to 3.
			promoteItem=new int[4];		
			createP();			
			
		//说明有没开放打至的ID，就不考虑打至问题
		}else{
			
			train=new Vector();
			
			for (int i = 0; i < roleTrain.length; i++) {

				if (roleTrain[i] == 0) {
					// Role promotions get ids offset by 4 so that they never clash with coin ids
					// 0–3; createReward subtracts the 4 again.
					train.addElement(new Integer(i + 4));
				}

			}

			if (isFirst) {				
				// With isFirst, item 0 is always coin 0 and item 1 is a random coin from 1 to 3;
				// with two or more open roles, items 2 and 3 are distinct roles drawn from train.
				if (count > 1) {

					promoteItem = new int[4];

					promoteItem[0] = 0;

					promoteItem[1] = getRandomInt(3) + 1;

					for (int i = 2; i < promoteItem.length; i++) {

						promoteItem[i] = ((Integer) train
								.elementAt(getRandomInt(train.size())))
								.intValue();
						
						// removeElement matches by Integer equality, so a role that has been drawn
						// cannot be drawn again for the next slot.
						train.removeElement(new Integer(promoteItem[i]));

					}

				} else {

					promoteItem = new int[4];

					promoteItem[0] = 0;

					promoteItem[1] = getRandomInt(3) + 1;

					promoteItem[2] = getRandomInt(3) + 1;

					// Retries until the two coins differ; with only one open role, that role
					// always fills the last slot.
					while (promoteItem[2] == promoteItem[1]) {

						promoteItem[2] = getRandomInt(3) + 1;
					}

					promoteItem[3] = ((Integer) train.elementAt(0))
							.intValue();

				}

			} else {
				
				if (count > 1) {

					promoteItem = new int[4];

					// Without isFirst, the first two items are distinct coins from 0 to 3, so coin
					// 0 is no longer guaranteed.
					promoteItem[0] = getRandomInt(4);

					promoteItem[1] = getRandomInt(4);

					while (promoteItem[1] == promoteItem[0]) {

						promoteItem[1] = getRandomInt(4);
					}
					

					for (int i = 2; i < promoteItem.length; i++) {

						promoteItem[i] = ((Integer) train
								.elementAt(getRandomInt(train.size())))
								.intValue();
						
						train.removeElement(new Integer(promoteItem[i]));

					}

				} else {

					promoteItem = new int[4];

					promoteItem[0] = 0;

					promoteItem[1] = getRandomInt(3) + 1;

					promoteItem[2] = getRandomInt(3) + 1;

					while (promoteItem[2] == promoteItem[1]) {

						promoteItem[2] = getRandomInt(3) + 1;
					}

					promoteItem[3] = ((Integer) train.elementAt(0))
							.intValue();

				}
			}
			
		}

		return true;

	}
	
	private void createP(){
		
		for(int i=0;i<promoteItem.length;i++){
			
			promoteItem[i]=i;
			
		}
		
	}

	public void paint(Graphics g) {

		ImageFactory
				.drawImage(g, this.bgImg, 708, 350, Graphics.VCENTER
						| Graphics.HCENTER, false);

		ImageFactory.drawImage(g, this.stateImg, 232, 335, Graphics.VCENTER
				| Graphics.HCENTER, false);

		// 再来一次
		for (int i = 0; i < again.length; i++) {

			ImageFactory.drawImage(g, this.again[i], posX[i],
					646, Graphics.VCENTER | Graphics.HCENTER, false);
		}

		// 晋升奖励
		if (coin != null) {

			for (int i = 0; i < coin.length; i++) {

				ImageFactory.drawImage(g, this.coin[i], rewardX[i], 477,
						Graphics.VCENTER | Graphics.HCENTER, false);

				// but[0] serves coin items and but[1] role items. The source region is the image's
				// top half normally and its bottom half when this slot is selected; for example,
				// an 80 px tall image draws rows 40 to 79.
				ImageFactory
						.drawRegion(
								g,
								this.but[promoteItem[i] < 4 ? 0 : 1],
								0,
								ImageFactory.getHeight(but[0]) * (i + 3 == selIndex ? 1 : 0)
										/ 2,
								ImageFactory.getWidth(but[0]),
								ImageFactory.getHeight(but[0]) / 2, 0,
								rewardX[i], 582, Graphics.VCENTER
										| Graphics.HCENTER);

				// 如果已经领取
				if (!isTrain[i]) {

					// Claimed slots get the matching overlay: but[2] for coins and but[3] for
					// roles.
					ImageFactory.drawImage(g, but[promoteItem[i] < 4 ? 2 : 3], rewardX[i],
									518, Graphics.VCENTER | Graphics.HCENTER,
									false);

				}

			}

		}

		this.goldCoin.drawImage(g, 560, 520, 3);

		L9Util.drawStringNum(g, "" + goldNum, num6, 625, 520, 0, 33, 10);

		this.diamond.drawImage(g, 800, 520, 3);

		L9Util.drawStringNum(g, "" + diamondNum, num6, 865, 520, 0, 33, 10);

		if (player1 != null) {

			player1.paintFrame(g);

		}

	}

	public void keyLeft() {

		if (gameType == 0) {

			// The reward row wraps between 3 and maxIndex, and the finger x comes from
			// rewardX[selIndex - 3].
			if (selIndex == 3) {

				selIndex = maxIndex;

			} else {

				selIndex--;

			}

			player1.setPosX(rewardX[selIndex - 3]);

		} else {

			if (selIndex == 0) {

				selIndex = 2;

			} else {

				selIndex--;

			}

			player1.setPosX(posX[selIndex]);

		}

	}


	public void keyRight() {

		// 晋升
		if (gameType == 0) {

			if (selIndex == maxIndex) {

				selIndex = 3;

			} else {

				selIndex++;

			}

			player1.setPosX(rewardX[selIndex - 3]);

		} else {

			if (selIndex == 2) {

				selIndex = 0;

			} else {

				selIndex++;

			}

			player1.setPosX(posX[selIndex]);
		}

	}

	public void keyUp() {

		if (isPromote) {

			if (gameType == 1) {

				// Leaving the bottom row: button 2 goes to the last reward, button 0 to the first,
				// and button 1 to the last reward, or to slot 3 if maxIndex is not above 3.
				if (selIndex == 2) {
					// 对应晋升
					selIndex = maxIndex;

				} else if (selIndex == 0) {
					// 对应第一个奖励
					selIndex = 3;

				} else {
					// 对应晋升
					selIndex = maxIndex > 3 ? maxIndex : 3;

				}

				gameType = 0;

			}

			// This also runs when the cursor is already in the reward row, where it only moves the
			// finger back to y 562.
			player1.setPosX(rewardX[selIndex - 3]);

			player1.setPosY(562);
		}

	}

	public void keyDown() {

		if (gameType == 0) {

			// 对应返回
			if (selIndex == maxIndex) {

				// From the reward row, the last slot drops to button 2 and the other slots drop by
				// 3; with maxIndex 6, slots 3, 4, 5 and 6 map to buttons 0, 1, 2 and 2.
				selIndex = 2;

			} else {

				selIndex = selIndex - 3;
			}

			gameType = 1;
		}

		player1.setPosX(posX[selIndex]);

		player1.setPosY(650);

	}

	public void keyFire() {

		if (gameType == 0) {

			// 再次确定是否领取了
			if (isTrain[selIndex - 3]) {

				// 领取奖励
				switch (selIndex) {

				// Slot 3 is free when isFirst is set, and slot 4 also needs isBoss. Slots 5 and 6
				// further need a coin item, so role promotions in those slots always go through
				// buyReward.
				case 3:

					if (isFirst) {

						createReward(promoteItem[selIndex - 3],selIndex-3);

					} else {

						buyReward(promoteItem[selIndex - 3],selIndex-3);

					}

					break;

				case 4:

					if (isFirst && isBoss) {

						createReward(promoteItem[selIndex - 3],selIndex-3);

					} else {

						buyReward(promoteItem[selIndex - 3],selIndex-3);

					}

					break;

				case 5:
					
					if (isFirst && isBoss&&promoteItem[selIndex - 3]<4) {

						createReward(promoteItem[selIndex - 3],selIndex-3);

					} else {

						buyReward(promoteItem[selIndex - 3],selIndex-3);

					}

					break;
				case 6:

					if (isFirst && isBoss&&promoteItem[selIndex - 3]<4) {

						createReward(promoteItem[selIndex - 3],selIndex-3);

					} else {

						buyReward(promoteItem[selIndex - 3],selIndex-3);

					}

					break;
				}

			}

		} else {

			// Passes the bottom button number, 0 to 2, straight to logic.exit.
			logic.exit(selIndex);

		}
		
		System.out.println("selIndex"+selIndex);
		
		System.out.println("gameType"+gameType);

	}

	/**
	 * 关闭
	 */
	public void keyNum0() {

		// Same effect as confirming bottom button 1.
		logic.exit(1);

	}

	/**
	 * 奖励
	 */
	public void createReward(int id,int index) {

		// A coin item becomes one goods row {id, x, y 460} placed above its slot, and a role item
		// sets promotion id - 4 on roleBean[0]. Either way the slot is marked claimed, so keyFire
		// skips it and paint overlays it.
		if (id < 4) {

			int[][] goods = new int[1][3];

			goods[0][0] = id;

			goods[0][1] = rewardX[index];

			goods[0][2] = 460;

			logic.createGoods(goods);
			
			//设置奖励完毕
			isTrain[index] = false;

		} else {

			roleBean[0].setRoleTrain(id - 4);

			// 把领取对应设置为false,不可领取
			isTrain[index] = false;

		}

	}

	public void Release() {

		this.bgImg = null;

		this.stateImg = null;

		for (int i = 0; i < again.length; i++) {

			again[i] = null;

		}

		again = null;

		if (coin != null) {

			for (int i = 0; i < coin.length; i++) {

				coin[i] = null;

			}

		}

		coin = null;

		if (but != null) {

			for (int i = 0; i < but.length; i++) {

				but[i] = null;

			}

		}

		but = null;
		
		// removeDone and the animation-data removal both use player1, so they must come before
		// player1 is cleared.
		player1.removeDone();
		
		// 删除动画数据
		MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);

		player1 = null;

		this.num6.release();

		this.num6 = null;

		this.goldCoin.release();

		this.goldCoin = null;

		this.diamond.release();

		this.diamond = null;
	}

	/**
	 * 购买
	 */
	private void buyReward(int id,int index) {

		// The purchase is delegated with the item id and slot index; isTrain is not changed here.
		logic.buyReward(id,index);

	}

	public void update() {

		if (player1 != null) {

			player1.doAllFrame();

		}

	}

	/**
	 * 生成随机数
	 * 
	 * @param mod
	 *            模 类型：int
	 * @return 0 到 mod-1 之间的随机数
	 */
	public static int getRandomInt(int mod) {
		// The unsigned shift clears the sign bit, so the remainder lies in 0 to mod - 1. For
		// example, nextInt -6 becomes 2147483645, and mod 3 gives 2. mod must be positive.
		return (rd.nextInt() >>> 1) % mod;
	}

}
