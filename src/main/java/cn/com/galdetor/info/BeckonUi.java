/*
 * Shows a five-slot hero summoning panel. Hero heads are painted with selection, lock and
 * in-battle overlays, and the arrow keys move the selected index and an animated finger.
 * Confirming a slot that is not fighting passes the index to the stored game or match logic, then
 * asks that logic to close the panel. update advances the finger each frame, and Release drops the
 * images.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.logic.UltramanGameLogic;
import cn.com.galdetor.logic.UltramanMatchLogic;
import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class BeckonUi {
	
	private Image beckonsBgImg;
	
	private Image battleImg;
	
	private Image lock;
	
	private Image [] headImg;
	
	private Image [] selhead;
	
	/**
	 * Selected slot, 0 to 4, and the index into posX, posY, isBattle and rolebean; slots 0–2 are
	 * the top row at y 315 and slots 3–4 the bottom row at y 425.
	 */
	private int index;
	
	// 出战id
	private int[] fightId = { -1, -1, -1 };

	// 确定坐标参数
	private int[] posX = { 480, 640, 800, 560, 720 };

	private int[] posY = { 315, 315, 315, 425, 425 };
	
	// 是否出战
	private boolean[] isBattle = { false, false, false, false, false };
	
	private L9Object player;

	private UltramanGameLogic gamelogic;

	private RoleBean[] rolebean;
	
	//是否是战斗界面召唤
	private boolean isWar;


	private UltramanMatchLogic matchlogic;

	/**
	 * 构造函数 游戏界面召唤
	 * 
	 * @param gamelogic
	 * @param fightId
	 * @param rolebean
	 */
	public BeckonUi(UltramanGameLogic gamelogic, int[] fightId, RoleBean[] rolebean) {

		this.gamelogic=gamelogic;
		
		this.fightId=fightId;
		
		this.rolebean=rolebean;
		
		isWar=true;

		// Flags the slots listed in fightId, so that keyFire ignores them.
		updateBattle(fightId);

		init();

	}

	/**
	 * 构造函数 UM对战界面召唤
	 * 
	 * @param matchlogic
	 * @param fightId
	 * @param rolebean
	 * @param modeType
	 *            是否是战斗界面召唤
	 */
	public BeckonUi(UltramanMatchLogic matchlogic, int[] fightId, RoleBean[] rolebean,boolean modeType) {

		this.matchlogic=matchlogic;
		
		this.fightId=fightId;
		
		this.rolebean=rolebean;

		// This constructor sets only matchlogic, so keyFire and keyNum0 must take the matchlogic
		// branch whatever modeType says.
		isWar=false;
		
		updateBattle(fightId);

		init();

	}

	/**
	 * 构造函数
	 * 
	 * @param rolebean
	 */
	public BeckonUi(RoleBean[] rolebean) {

		// This constructor skips updateBattle, so no slot is flagged as fighting, and it leaves
		// isWar false.
		this.rolebean = rolebean;
		
		init();
	}


	public void init() {
		
		beckonsBgImg=ImageCache.createImage("/dialog/beckonsBg.png", false, false);
	
		battleImg=ImageCache.createImage("/dialog/battle.png", false,false);
		
		lock=ImageCache.createImage("/hero/lock.png", false, false);
		
		headImg=new Image[5];
		
		for(int i=0;i<headImg.length;i++){
			
			headImg[i]=ImageCache.createImage("/hero/head"+(i+1)+".png", false,false);
		}
		
		selhead=new Image[5];
		
		for(int i=0;i<selhead.length;i++){
			
			selhead[i]=ImageCache.createImage("/hero/selhead"+(i+1)+".png", false,false);
		}

		player = new L9Object("tbl/finger", posX[index], posY[index]);

		player.setAnimation(0);

		player.setLoopOffSet(-1);
		
	}
	
	/**
	 * Selects the first role whose isLock() is false; if every role is locked, index keeps its
	 * current value.
	 */
	private void createIndex(){
		
		for(int i=0;i<rolebean.length;i++){
			
			if(!rolebean[i].isLock()){
				
				index=i;
				break;
				
			}
			
		}
		
		
	}
	
	/**
	 * 更新是否出战
	 * @param fightId
	 */
	private void updateBattle(int[] fightId){
		
		for(int i=0;i<fightId.length;i++){
			
			if(fightId[i]!=-1){
				
				// Each entry other than -1 is used as a slot number and must be 0 to 4; flags are
				// only set here, never cleared.
				isBattle[fightId[i]]=true;
				
			}
			
		}
		
	}

	
	public void paint(Graphics g){
		
		// Anchor 3 is Graphics.HCENTER | Graphics.VCENTER, so every image is centred on its point.
		ImageFactory.drawImage(g, beckonsBgImg, 640, 360,3, false);

		for(int i=0;i<headImg.length;i++){
			
			// 召唤图片
			ImageFactory.drawImage(g, headImg[i], posX[i], posY[i], 3,
					false);

			// 选中才增加框
			if (index == i) {

				ImageFactory.drawImage(g, selhead[i], posX[i], posY[i], 3,
						false);

			}
			
			// The lock icon goes on roles whose isLock() is false, 26 px right of and 18 px above
			// the slot centre; rolebean needs at least five entries for this loop.
			if(!rolebean[i].isLock()){
				
				ImageFactory.drawImage(g, lock, posX[i]+26, posY[i]-18, 3,
						false);
				
			}
		
			// 出战框
			if (isBattle[i]) {

				ImageFactory.drawImage(g, battleImg, posX[i], posY[i] + 32 , 3,
						false);

			}
		
		}
		
		//选择手指动画
		if (player != null) {

			player.paintFrame(g);

		}
		
	}
	
	public void update(){
		
		if (player != null) {
			
			player.doAllFrame();
		}
			
	}
	
	

	/**
	 * 左键
	 */
	public void keyLeft() {
		
		// Left wraps inside the current row: 0 goes to 2, 3 goes to 4, and other slots step back
		// one.
		if(index==0){
			
			index=2;
			
		}else if(index==3){
		
			index=4;
			
		}else{
			index--;
		}

		updateCoor();

	}

	/**
	 * 右键
	 */
	public void keyRight() {
		
		// Right wraps the same way: 2 goes to 0 and 4 goes to 3.
		if(index==2){
			
			index=0;
			
		}else if(index==4){
		
			index=3;
			
		}else{
			
			index++;
		}

		updateCoor();

	}

	/**
	 * 上键
	 */
	public void keyUp() {
		
		// Bottom slots move up two (3 to 1, 4 to 2); top-row slots stay where they are.
		if (index > 2) {

			index -= 2;
		}

		updateCoor();

	}

	/**
	 * 下键
	 */
	public void keyDown() {

		// Slot 2 drops to 4, slots 0 and 1 drop to 3, and bottom-row slots stay where they are.
		if (index == 2) {

			index = 4;

		} else if (index < 2) {

			index = 3;
		}

		updateCoor();
	}

	private void updateCoor() {

		player.setPosX(posX[index]);

		player.setPosY(posY[index]);

	}
	
	/**
	 * 确定
	 */
	public void keyFire(){
		
		if(isWar){
			
			// A slot that is already fighting ignores the key; otherwise isLock() true calls
			// createHero and false calls openHero.
			if (!isBattle[index]) {
				
				//沒有解锁
				if(rolebean[index].isLock()){

					gamelogic.createHero(index);
					
					gamelogic.BeckonUiExit();
					
				}else{
					
					gamelogic.openHero(index);
					
					gamelogic.BeckonUiExit();
					
				}

			}
			
		}else{
			// 没有出战才执行
			if (!isBattle[index]) {
				
				//沒有解锁
				if(rolebean[index].isLock()){

					matchlogic.createHero(index);
					
					matchlogic.BeckonUiExit();
					
				}else{
					
					matchlogic.openHero(index);
					
					matchlogic.BeckonUiExit();
					
				}

			}
			
		}
		
	}
	
	public void keyNum0() {
		
		if(isWar){
			
			gamelogic.BeckonUiExit();
			
		}else{
			
			matchlogic.BeckonUiExit();
			
		}
		
	}
	
	/**
	 * Only the images are dropped; player and rolebean stay referenced.
	 */
	public void Release() {

		beckonsBgImg = null;
		
		battleImg=null;
		
		lock=null;

		for (int i = 0; i < headImg.length; i++) {

			headImg[i] = null;

		}
		
		headImg=null;
		
		for (int i = 0; i < selhead.length; i++) {

			selhead[i] = null;

		}
		
		selhead=null;
	}
	
}
