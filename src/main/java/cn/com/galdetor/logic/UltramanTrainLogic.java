/*
 * Runs a screen where the player unlocks six training slots, each priced at 2000 gold. loadImage
 * reads the coin counts and the first role's training flags from the shared game state, puts a
 * pointer over the first locked slot and builds the training panel. paint draws a lock and price
 * on each locked slot, the gold and diamond counts, the pointer and any open upgrade dialog. The
 * key handlers move the selection over a grid of two rows and three columns, and while the upgrade
 * dialog is open, fire, left, right and exit go to it instead. Unlocking with gold sets the slot's
 * flag, writes the flags back to the first role and refreshes every role's attributes; a finished
 * payment of type 10 also does this and saves.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.gamer.Gamer;
import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.heroOfChoice.ShootOver;
import cn.com.galdetor.info.TrainUi;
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

public class UltramanTrainLogic extends ParentLogic{
	private Image trainbg;
	private GameConsts gc;
	private RoleBean[] roleBean;
	private ShootOver gameOver;
	private int[] RoleTrain;
	private int selIndex;
	private TrainUi trainUi;
	private UpgradeUi upgradeUi;
	private int gold,diamond;
	private String[] trainNames ={"体能训练","铁壁训练","威能训练","狂暴训练","影子训练","意志训练"};
	/**
	 * Anchor points of the six slots, in the same order as trainNames and RoleTrain: indices 0 to
	 * 2 form the upper row and 3 to 5 the lower row. They place both the lock icons and the
	 * pointer.
	 */
	private int[][] lockPos = {{400,214},{660,214},{920,214},{530,439},{790,439},{1050,439}};
	private Image lockimg;
	private int frame;
	private MyImg priceNum;
	private MyImg goldCoin;
	private L9Object finger;
	private SpriteX lvNum;
	public UltramanTrainLogic(BaseView baseView) {
		super(baseView);
	}

	 @Override
	 public void loadImage() {
			trainbg = ImageCache.createImage("/bg/trainbg.jpg", false, false);
			lockimg = ImageCache.createImage("/hall/lock.png", false, false);
		priceNum=new MyImg("ui/num26");
		goldCoin = new MyImg("ui/goldcoin");
		gold=gc.getCoinNum(0);
		diamond=gc.getCoinNum(1);
		roleBean=gc.getRoleBean();
		// A flag of 0 marks a locked slot and any other value an unlocked one. Changes are written
		// back to the first role through setRoleTrain.
		RoleTrain=roleBean[0].getRoleTrain();
		selIndex = createIndex();
		ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
		finger = new L9Object("tbl/finger", lockPos[selIndex][0], lockPos[selIndex][1]);
		finger.setAnimation(0);
		finger.setLoopOffSet(-1);
		trainUi = new TrainUi(selIndex);
		trainUi.createLogger();
	}
	@Override
	public void loadSprite() {
		try {
			lvNum = new SpriteX("/sprite/num1.sprite", ImageCache.createImage("/ui/num1.png", (byte) 1, false), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init() {
	}

	@Override
	public void updateAllObject() {
		trainUi.update();
		if(finger!=null){
			finger.doAllFrame();
		}
		if(upgradeUi!=null){
			upgradeUi.update();
		}
	}
	
	// first training slot not yet unlocked, or 0 if all are done
	private int createIndex(){
		int index =0;
		for (int i = 0; i < RoleTrain.length; i++) {
			if(RoleTrain[i]==0){
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	public void paintFullFlush(Graphics g) {
	}

	@Override
	public void paintLocalFlush(Graphics g) {
	}

	@Override
	public void paintLocalBackground(Graphics g) {
	}

	public void paintISObject(Graphics g) {
	}

	@Override
	public void paint(Graphics g) {
		ImageFactory.drawImage(g, trainbg, 0, 0, 0, false);
		for (int i = 0; i < RoleTrain.length; i++) {
			if(RoleTrain[i]==0){
				ImageFactory.drawImage(g, lockimg, lockPos[i][0], lockPos[i][1], Graphics.BOTTOM | Graphics.HCENTER, false);
				goldCoin.drawImage(g, lockPos[i][0]-40, lockPos[i][1]+20, Graphics.VCENTER | Graphics.HCENTER);
				L9Util.drawStringNum(g, "2000", priceNum, lockPos[i][0]+25, lockPos[i][1]+20, 0, Graphics.BOTTOM | Graphics.HCENTER, 10);
			}
		}
		// Each count's x position moves 10 pixels left for every unit that getBate returns for
		// that value.
		BaseView.paintBySprite(g, lvNum,Integer.toString(gold) , 820-getBate(gold)*10, 58, 0, 0);
		BaseView.paintBySprite(g, lvNum,Integer.toString(diamond) , 1080-getBate(diamond)*10, 58, 0, 0);
		finger.paintFrame(g);
		trainUi.paint(g);
		if(upgradeUi!=null){
			upgradeUi.paint(g);
		}
		paintErrorTips(g);
	}
	
	/**
	 * Keeps the panel's selection and the pointer's position in step with selIndex; every move
	 * handler calls it after changing selIndex.
	 */
	public void drawFiger(){
		trainUi.setSelIndex(selIndex);
		finger.setPosX(lockPos[selIndex][0]);
		finger.setPosY(lockPos[selIndex][1]);
	}
	
	@Override
	public void Pay(int ID) {
		System.out.println("开始购买-=========================->" + ID);
		IptvPayPlug.getInstance().pay(ID);
	}
	
	@Override
	public void PaySuccess() {
		Gamer.setPayType(0);
		// Only buyType 10, set through createBuy, unlocks the selected slot. The type is reset to
		// 0 so that a later success does not unlock again; other types just save.
		if (buyType == 10) {
			buyType = 0;
			RoleTrain[selIndex] = 1;
			roleBean[0].setRoleTrain(RoleTrain);
			for (int i = 0; i < roleBean.length; i++) {
				roleBean[i].updateAtt();
			}
		}
		gc.save();
	}
	
	public void createBuy(int id) {
		buyType = id;
		getBaseView().getMain().addView(
				new PayPropFrame(getBaseView().getMain(), buyType, true,
						Main.COLOR_WHITE, Main.COLOR_DEEP_YELLOW, this,
						buyType));
	}

	@Override
	public void doAction() {
		if(upgradeUi!=null){
			upgradeUi.keyFire();
		}else {
			// With enough gold the unlock is paid at once, for example 2500 becomes 500 and is
			// stored with setCoinNum(0, ...). Otherwise the upgrade dialog opens and takes key
			// input until UpgradeExit clears it.
			if(RoleTrain[selIndex]==0){
				if(gold>=2000){
					gold-=2000; 
					gc.setCoinNum(0, gold);
					
					RoleTrain[selIndex]=1;
					roleBean[0].setRoleTrain(RoleTrain);
					for (int i = 0; i < roleBean.length; i++) {
						roleBean[i].updateAtt();
					}
				}else{
					upgradeUi = new UpgradeUi(this);
				}
			}else {
			updateTips("已完成该训练");
			}
		}
	}

	@Override
	public void doLeft() {
		if(upgradeUi!=null){
			upgradeUi.keyLeft();
		}else{
			// Left wraps within a row: from column 0 (index 0 or 3) it jumps to column 2, so 3
			// goes to 5 and 4 goes to 3.
			if(selIndex%3==0){
				selIndex+=2;
			}else{
				selIndex--;
			}
			drawFiger();
		}
	}

	@Override
	public void doRight() {
		if(upgradeUi!=null){
			upgradeUi.keyRight();
		}else{
			// Right wraps the same way: 2 goes to 0 and 5 goes to 3.
			if(selIndex%3==2){
				selIndex-=2;
			}else{
				selIndex++;
			}
			drawFiger();
		}
	}

	@Override
	public void doUp() {
		if(upgradeUi!=null){
			
		}else{
			// With only two rows, moving ±3 switches rows, so 1 goes to 4 and 4 goes to 1.
			if(selIndex<3){
				selIndex+=3;
			}else{
				selIndex-=3;
			}
			drawFiger();
		}
	}

	@Override
	public void doDown() {
		if(upgradeUi!=null){
			
		}else{
			if(selIndex<3){
				selIndex+=3;
			}else{
				selIndex-=3;
			}
			drawFiger();
		}
	}

	@Override
	public boolean doExit() {
		// Back closes an open dialog first. The game is saved and the hall view entered only when
		// no dialog is open; true is returned in both cases.
		if(upgradeUi!=null){
			UpgradeExit();
		}else{
		gc.save();
		getBaseView().setEnterWhichView(ENTER_ULTRAMAN_HALL_VIEW);
		getBaseView().doEnter();
		}
		return true;
	}
	
	public void UpgradeExit(){
		if(upgradeUi!=null){
			upgradeUi.Release();
			upgradeUi=null;
		}
	}
	/**
	 * Closes any dialog and saves before leaving for the pickoff view.
	 */
	public void buyGold(){
		UpgradeExit();
		gc.save();
		getBaseView().setEnterWhichView(ENTER_ULTRAMAN_PICKOFF_VIEW);
		getBaseView().doEnter();
	}
	
	@Override
	public void release() {
		// lvNum is null if loadSprite failed; priceNum and goldCoin assume loadImage ran.
		if (lvNum != null) {
			lvNum.destory();
		}
		lvNum = null;
		priceNum.release();
		priceNum=null;
		goldCoin.release();
		goldCoin=null;
		trainbg = null;
		lockimg=null;
		if(finger!=null){
			finger.removeDone();
			finger = null;
		}
	}

}
