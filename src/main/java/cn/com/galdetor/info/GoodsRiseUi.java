/*
 * Animates reward icons that fly from their start positions up to y 40, play a shine animation
 * there, and then disappear. setGoodsNum takes rows of {item index, x, y} and appends one GoodsUi
 * per row to a static vector. paint and update walk that vector each frame. Each item moves from
 * state 0 (rising) to 1 (shining) to 2 (done), and update removes done items. Creating an item
 * with index 0 to 3 sets the matching static flag to true, and Exit releases and clears every
 * item.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.net.ImageCache;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class GoodsRiseUi {
	public GoodsUi goodsUi;
	/**
	 * Static, so items added through any instance share one list, and it keeps them until they
	 * finish or Exit runs.
	 */
	public static Vector goodsVector;
	public int[][] goodsNum;
	public static boolean isGold;
	public static boolean isDiamond;
	public static boolean isBloodBottle;
	public static boolean isCriNum;
	static {
		goodsVector = new Vector();
	}
	public int[][] getGoodsNum() {
		return goodsNum;
	}
	/**
	 * Appends without clearing, so calling it twice keeps both sets of items.
	 */
	public void setGoodsNum(int[][] goodsNum) {
		this.goodsNum = goodsNum;
		createGoodsUi();
	}
	public static boolean isGold() {
		return isGold;
	}
	public static void setGold(boolean isGold) {
		GoodsRiseUi.isGold = isGold;
	}

	public static boolean isDiamond() {
		return isDiamond;
	}

	public static void setDiamond(boolean isDiamond) {
		GoodsRiseUi.isDiamond = isDiamond;
	}
	
	public static boolean isBloodBottle() {
		return isBloodBottle;
	}

	public static void setBloodBottle(boolean isBloodBottle) {
		GoodsRiseUi.isBloodBottle = isBloodBottle;
	}

	public static boolean isCriNum() {
		return isCriNum;
	}

	public static void setCriNum(boolean isCriNum) {
		GoodsRiseUi.isCriNum = isCriNum;
	}

	public GoodsRiseUi(){
		ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
	}
	
	private void createGoodsUi(){
		for (int i = 0; i < goodsNum.length; i++) {
			GoodsUi goodsUi = new GoodsUi(goodsNum[i][0], goodsNum[i][1], goodsNum[i][2]);
			goodsVector.addElement(goodsUi);
		}
	}
	
	public void paint(Graphics g) {
		if (goodsVector.size() > 0) {
			for (int i = 0; i < goodsVector.size(); i++) {
				GoodsUi goodsUi = (GoodsUi)goodsVector.elementAt(i);
				goodsUi.paint(g);
			}
		}
	}
	
	/**
	 * Removes at most one finished item per call. It breaks right after removeElementAt, so items
	 * after it wait until the next call.
	 */
	public void update(){
		if (goodsVector.size() > 0) {
			for (int i = 0; i < goodsVector.size(); i++) {
				GoodsUi goodsUi = (GoodsUi)goodsVector.elementAt(i);
				goodsUi.update();
				if (goodsUi.gameType == 2) {
					goodsUi.release();
					goodsVector.removeElementAt(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Releases each item's image and shine, then empties the shared vector.
	 */
	public void Exit(){
		if (goodsVector.size() > 0) {
			for (int i = 0; i < goodsVector.size(); i++) {
				GoodsUi goodsUi = (GoodsUi)goodsVector.elementAt(i);
				goodsUi.release();
			}
			goodsVector.removeAllElements();
		}
	}
	
	public class GoodsUi{
		private Image goods;
		private int posX;
		private int posY;
		private int targetY;
		private int initPosY;
		private int initPosX;
		/**
		 * Where the shine plays: index 0 goes to x 780, index 1 to x 1040, and every other index
		 * to x 200.
		 */
		private int[] targetX = new int[]{780,1040,200};
		private int gameType; // 0为上升，1为闪光，2为消失
		private int index;
		private L9Object shine;
		
		public GoodsUi(int index,int posX,int posY){
			this.targetY = 40;
			this.index = index;
			this.posX = posX;
			this.initPosX = posX;
			this.posY = posY;
			this.initPosY = this.posY;
			init();
		}
		
		private void init(){
			// Indexes 0 to 3 use coin1 to coin4 and set a flag; higher indexes use heroqd(index -
			// 3), so index 4 loads heroqd1.
			if (index < 4) {
				goods = ImageCache.createImage("/hall/sign/coin" + (index+1) + ".png", false, false);
				if (index == 0) {
					//金币
					GoodsRiseUi.setGold(true);
				}else if (index == 1) {
					//钻石数量
					GoodsRiseUi.setDiamond(true);
				}else if(index == 2){
					//血瓶数量
					GoodsRiseUi.setBloodBottle(true);
				}else if(index ==3){
					//怒气数量
					GoodsRiseUi.setCriNum(true);
				}
			}else{
				goods = ImageCache.createImage("/hall/sign/heroqd" + (index - 3) + ".png", false, false);
			}
		}
		
		private void paint(Graphics g){
			if (gameType == 0) {
				ImageFactory.drawImage(g, goods , posX, posY , Graphics.VCENTER | Graphics.HCENTER, false);
			}else if (gameType == 1) {
				if (shine != null) {
					shine.paintFrame(g);
				}
			}

		}
		
		private void update(){
			if (gameType == 0) {
				// Moves up by a fortieth of the remaining distance plus 10 px. For example, from
				// posY 400 with targetY 40: 400 - (9 + 10) = 381, then 381 - (8 + 10) = 363.
				posY -= ((posY - targetY) / 40) + 10;
				createPosX();
				// The rise ends once posY drops below 50, that is, within 10 px of targetY.
				if ((posY - 10) < targetY) {
					//飞行结束后
					gameType = 1;
					// The shine starts at the item's target point rather than its last drawn
					// position.
					shine = new L9Object("tbl/economyShine", targetX[index > 1 ? 2 : index], targetY);
					shine.setAnimation(0);
					shine.setLoopOffSet(1);
				}

			}
			// Once the shine exists it advances on every update; when it is over, state 2 lets the
			// outer update remove the item.
			if (shine != null) {
				shine.doAllFrame();
				if (shine.isOver) {
					gameType = 2;
				}
			}

		}
		
		//更改x坐标
		private void createPosX(){
			// Sets x by linear interpolation with integer division: initPosX at initPosY and
			// targetX at targetY. For example, with index 0 starting at (400, 400) and posY 220:
			// (180 * -380) / 360 + 780 = 590.
			posX = (((posY - targetY) * (initPosX - targetX[index > 1 ? 2 : index])) / (initPosY - targetY)) + targetX[index <= 1 ? index : 2];
		}
		
		/**
		 * Also drops the shine's animation data from MSDateManager by its object key.
		 */
		public void release(){
			goods = null;
			if (shine != null) {
				shine.removeDone();
				MSDateManager.getInstance().removeAnuDate(shine.getObjKey(), true);
				shine = null;
			}
		}
	}
}
