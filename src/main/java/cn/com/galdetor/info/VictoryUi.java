/*
 * Runs the post-battle victory screen: it builds the team from fightId without empty slots, works
 * out experience, gold and diamond rewards from passExp by stage index and first-clear flag, and
 * credits gold through the game logic. Each update moves one chunk of the experience pool onto
 * every team member until the pool is empty, and paint shows levels, bars and totals. A finger
 * pointer follows the selection, which is either the bottom row of three buttons (gameType 1,
 * selIndex 0 to 2) or the reward row (gameType 0, selIndex 3 to maxIndex). Fire on the bottom row
 * passes the index to the logic's exit.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.UltramanGameLogic;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;
import tool.SpriteX;

public class VictoryUi {
	private Image bgImg;
	private Image stateImg;
	private Image starImg;
	/**
	 * Highest selIndex of the reward row; reward slots start at 3, so 6 means four slots.
	 */
	private int maxIndex=6;
	private SpriteX lvNum;
	private SpriteX lvNum1;
	private int frame;
	private Image head[];//头
	private int fightId[];//战队成员
	private int winTean[];//战队成员去除-1
	private Image experience[];//经验  进度条
	private int addGrade;//经验总值
	private int singleExp; //每次增加的经验 单人
	private int index;
	private UltramanGameLogic logic;
	private RoleBean[] roleBean;
	private int personExp;//个人经验
	private int teamExp;//团队经验
	private MyImg num6;
	private MyImg goldCoin;
	 private MyImg diamond;
	 private L9Object player1;
	 private boolean isFirst;
	 /**
	  * Centre x of the three bottom buttons, also used for the finger in the bottom row.
	  */
	 private int posX[]={510,713,915};
	 private int coins[]={494,710,922};
	 private int coin4[]={480, 630, 780, 930}; 
	 private int[] rewardX;
	 private Image coin[];//要奖励的4个卷轴
	 private Image but[];//4个选择按钮
	 private int selectMap;//关卡ID  主要用来获得奖励经验
	 private int star;//星级
	 private int goldNum;//奖励金币数
	 private int diamondNum;//奖励钻石数
	 private int[] promoteItem;//升级道具
	 private int[] roleTrain;//用来判断高级角色是否开放   0没有 1开放
	 private boolean isBoss;//是否是boss关卡
	 private int selIndex;
	 private Vector train;
	 private int gameType;
	 private boolean isPromote;
	 /**
	  * Experience needed to fill the bar at each grade, indexed by getGrade().
	  */
	 private int exp[]={10,50,100,200,300,400,500,600,800,1000};//等级经验值
	 /**
	  * Indexed by selectMap; the base for personal experience, gold and diamonds.
	  */
	 private int passExp[]={10,20,30,80,50,60,70,150,110,120,150,160,170,220,180,190,200,300,240,260,180,320};//关卡通果奖励经验值
	 private Image again[];
	 /**
	  * One position per star drawn.
	  */
	 private int StarZ[][]={{190,383},{248,399},{308,383}};
	 public VictoryUi(UltramanGameLogic logic,int[] fightId,boolean isFirst,boolean isBoss,int selectMap,int star,RoleBean[] roleBean) {
		this.logic = logic;
		this.fightId=fightId;
		this.isFirst=isFirst;
		this.isBoss=isBoss;
		this.selectMap=selectMap;
		this.star=star;
		this.roleBean = roleBean;
		init();
	}
	public void init() {
		// Must run first: head is sized from winTean.
		createTean();
		 roleTrain = RoleBean.getRoleTrain();	
		 isPromote=false;
		 
	    bgImg = ImageCache.createImage("/over/combatBg.png",false,false);
		stateImg = ImageCache.createImage("/over/state2.png", false, false);
		starImg = ImageCache.createImage("/over/star2.png", false, false);
		num6 = new MyImg("ui/num26");
		goldCoin = new MyImg("ui/goldcoin");
		diamond = new MyImg("ui/diamond");
		again = new Image[3];
		for (int i=0; i<again.length; i++) 
		{
			again[i] = ImageCache.createImage("/over/again"+(i+1) + ".png", false, false);
		}
		head = new Image[winTean.length];//头像
		for (int i = 0; i < head.length; i++) 
		{
			head[i] = ImageCache.createImage("/fightMap/head"+(winTean[i]+1) +".png", false, false);
		}
		experience = new Image[2];//经验条
		for (int i=0; i<experience.length; i++) 
		{
			experience[i] = ImageCache.createImage("/over/experience"+(i+1) + ".png", false, false);
		}		
		if(isPromote)
		{
		 coin = new Image[promoteItem.length];//卷轴
			for (int i = 0; i < coin.length; i++) {
				coin[i] = ImageCache.createImage("/hall/sign/coin"+(promoteItem[i]+1) +".png", false, false);
			}
			but = new Image[4];//按钮
			for (int i=0; i<but.length; i++) 
			{
				but[i] = ImageCache.createImage("/over/but"+(i+1) + ".png", false, false);
			}
			selIndex=3;
			// Slot count plus 2 gives the last index, so four items give 6 and use the
			// four-position table, otherwise the three-position one.
			maxIndex = promoteItem.length+2;
			 if(maxIndex==6){
				 rewardX=coin4;
			 }else{
				 rewardX=coins;
			 }
		
			player1=new L9Object("tbl/finger", rewardX[0], 562);
		  if(this.isFirst){//第一次
				 personExp=passExp[selectMap];
			 }else{
				 personExp=passExp[selectMap]/5;
			 }
	            // Team experience is a tenth of personal experience per extra member; a single
	            // member leaves it 0.
	            if(winTean.length>1){
	        	   teamExp=(personExp*(winTean.length-1))/10;
				  }
		}else{
			 // Stage 3 example (passExp 80): first clear gives 80 exp, 180 gold and 90 diamonds; a
			 // repeat gives 16 exp, 110 gold and 50 diamonds.
			 if(this.isFirst){//第一次
				 personExp=passExp[selectMap];//个人经验
				 goldNum=passExp[selectMap]+100;//奖励金币数--
				 diamondNum=(passExp[selectMap]/2)+50;//奖励钻石数--
			 }else{
				 personExp=passExp[selectMap]/5;
				 goldNum=passExp[selectMap]+30;//奖励金币数
				 diamondNum=passExp[selectMap]/2+10;//奖励钻石数
			 }
			 logic.addGold(goldNum, diamondNum);
			  if(winTean.length>1){
				  // Three members with 80 personal exp give 80 * 2 / 10 = 16.
				  teamExp= (personExp*(winTean.length-1))/10;//团队经验
			  }
			  // Selection starts in the bottom row with the finger under the first button.
			  gameType=1;
			  player1=new L9Object("tbl/finger", posX[0], 650);
		}
		// A load failure is only printed, leaving lvNum or lvNum1 null.
		try {
			Image numImg = ImageCache
					.createImage("/ui/num1.png", (byte) 1, false);
			Image numImg1 = ImageCache
			.createImage("/ui/num18.png", (byte) 1, false);
			lvNum = new SpriteX("/sprite/num1.sprite", numImg, false);
			lvNum1 = new SpriteX("/sprite/num18.sprite", numImg1, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must follow the reward calculation, since the pool is personExp + teamExp.
		createAddGreat();
		player1.setAnimation(0);
		player1.setLoopOffSet(-1);
		
	}
	  /**
	   * Counts the non -1 entries, then copies them in their original order into an array of
	   * exactly that size.
	   */
	  private void createTean()
	  {
		  int index=0,count=0;
		  for (int i = 0; i < fightId.length; i++)
			{
			    if(fightId[i]!=-1){
			    	count++;
			    }		  
			}
		  winTean=new int[count];
		  for (int i = 0; i < fightId.length; i++) 
		  {
			  if(fightId[i]!=-1){
				  winTean[index]=fightId[i];
				  index++;
			  }
		  }
	  }
	  /**
	   * Fills four reward items: values below 4 are scroll types and values 4 and up are role
	   * unlocks (role index + 4), taken from roles whose roleTrain entry is 0; if none are locked
	   * the items are 0 to 3.
	   */
	  private boolean createPromote()
	  {
		  int index=0;
		  for (int i = 0; i < roleTrain.length; i++) {
			 if(roleTrain[i]==0){
				 index++;
			 }
		 }
		  if(index==0){//4个人都有了
			  promoteItem=new int[4];
		      createP();
		  }else{
			  train=new Vector();
			  for (int i = 0; i < roleTrain.length; i++) {	
					 if(roleTrain[i]==0){
						train.addElement(new Integer(i+4));
					 }
			   }			  
		 // First clear with several locked roles: item 0 is 0, item 1 is 1 to 3, and items 2 and 3
		 // are drawn from train, each removed once drawn so they differ.
		 if(isFirst){//第一次
		    if(index>1){//多于一个人未开放
		    	promoteItem=new int[4];
				promoteItem[0]=0;
		    	promoteItem[1]=getRandomInt(3)+1;
			    for (int i = 2; i < promoteItem.length; i++) {	
					promoteItem[i]=((Integer)train.elementAt(getRandomInt(train.size()))).intValue();
					train.removeElement(new Integer( promoteItem[i]));
			   }			} else {//只有一个人未开放
				// With one locked role, items 1 and 2 are distinct values in 1 to 3 and that role
				// is last.
				promoteItem=new int[4];
				promoteItem[0]=0;
				promoteItem[1]=getRandomInt(3)+1;
				promoteItem[2]=getRandomInt(3)+1;
				while(promoteItem[2]==promoteItem[1]){
					promoteItem[2]=getRandomInt(3)+1;
				}
				promoteItem[3]=((Integer)train.elementAt(0)).intValue();
			}		
		} else {//buy reward 
			// Not a first clear: the first two items are distinct values in 0 to 3.
			if (index > 1) {//多于一个人未开放
				promoteItem = new int[4];
				promoteItem[0] = getRandomInt(4);
				promoteItem[1] = getRandomInt(4);
				while (promoteItem[1] == promoteItem[0]) {
					promoteItem[1] = getRandomInt(4);
				}
				for (int i = 2; i < promoteItem.length; i++) {
					promoteItem[i] = ((Integer) train.elementAt(getRandomInt(train.size()))).intValue();
					train.removeElement(new Integer(promoteItem[i]));
				}
			} else {//只有一个人未开放
				promoteItem = new int[4];
				promoteItem[0] = 0;
				promoteItem[1] = getRandomInt(3) + 1;
				promoteItem[2] = getRandomInt(3) + 1;
				while (promoteItem[2] == promoteItem[1]) {
					promoteItem[2] = getRandomInt(3) + 1;
				}
				promoteItem[3] = ((Integer) train.elementAt(0)).intValue();
			}
		 }
		}
		return true;
	  }
	  private void createP(){
		  for (int i = 0; i < promoteItem.length; i++) {
			  promoteItem[i]=i;
		}
	  }
	  /**
	   * Sets the chunk size: 1 when the pool is 10 or less, else pool / 10; a pool of 96 moves 9
	   * per tick and the eleventh tick moves the last 6.
	   */
	  private void createAddGreat() {
		   addGrade=personExp+teamExp;//总经验
		   System.out.println("personExp=="+personExp+"   ,teamExp==" +teamExp);
		   singleExp=1;			
            if(  addGrade>10){
            	singleExp=2;
			}
		   if (addGrade>10) {
			   singleExp = addGrade/10;
			}
	    }
	  private void gradeUpdate()
	  {
		  addDetails(singleExp);
	  }
	  /**
	   * The last chunk is clamped to what is left; members at grade 9 or above get nothing, but
	   * the pool still drops.
	   */
	  private void addDetails(int num) {
		if (num > addGrade) {
			num = addGrade;
		}
		for (int i = 0; i < winTean.length; i++) {
			if (roleBean[winTean[i]].getGrade() < 9) {
				roleBean[winTean[i]].addNewExp(num);
			}
		}
		addGrade = addGrade - num;
	}
	  
	public void paint(Graphics g) {
		 ImageFactory.drawImage(g,bgImg, 708, 350, 3,false);		
		 ImageFactory.drawImage(g,stateImg, 232, 335, 3,false);
		 for (int i = 0; i < star; i++) 
		 {
			 ImageFactory.drawImage(g,starImg, StarZ[i][0], StarZ[i][1], 3,false);
		 }
		 for (int i = 0; i < again.length; i++) 
		 {
			 ImageFactory.drawImage(g,again[i], posX[i],646, 3,false);	
		 }
		   for (int i = 0; i < head.length; i++) {
			  ImageFactory.drawImage(g,head[i],452+i*150,130, 0,false);			   
			   // Level is shown 1-based, moved 12 px left once it has two digits.
			   BaseView.paintBySprite(g, lvNum1, Integer.toString(roleBean[winTean[i]].getGrade()+1), 463-(roleBean[winTean[i]].getGrade()>8?12:0)+i*150, 225, 0,3);
			   if (roleBean[winTean[i]].getGrade()+1<10) {
					ImageFactory.drawImage(g, experience[0], 452+i*150, 240, 0,false);
					// Bar width is full width * newExp / exp[grade]; a 100 px bar with 25 of 50
					// exp draws 50 px.
					ImageFactory.drawRegion(g,experience[1], 0, 0, (ImageFactory.getWidth(experience[1])*roleBean[winTean[i]].getNewExp()/exp[roleBean[winTean[i]].getGrade()]), ImageFactory.getHeight(experience[1]), 0,452+i*150, 240, 0);
				}	  
				}
		  BaseView.paintBySprite(g, lvNum, Integer.toString(personExp), 622, 395, 0,3);
		  BaseView.paintBySprite(g, lvNum, Integer.toString(teamExp), 850, 395, 0,3);
		 if(coin!=null){
		     for (int i = 0; i < coin.length; i++) {
			    ImageFactory.drawImage(g,coin[i],rewardX[i], 477, 3,false);
			    // Each button image holds two stacked halves, and the selected slot uses the lower
			    // one; scrolls use but[0] and roles but[1], and a taken slot also gets but[2] or
			    // but[3].
			    ImageFactory.drawRegion(g,but[(promoteItem[i]<4?0:1)], 0, (ImageFactory.getHeight(but[0]))*(i==(selIndex-3)?1:0)/2, ImageFactory.getWidth(but[0]), ImageFactory.getHeight(but[0])/2,0,rewardX[i], 582,3);
			       if(!isTrain[i])
				       ImageFactory.drawImage(g,but[2+(promoteItem[i]<4?0:1)],rewardX[i], 518, 3,false);	
		       	}
		     }
		     goldCoin.drawImage(g,  560, 520,3);
		     L9Util.drawStringNum(g, ""+goldNum, num6,
							625, 520, 0, 33,
							10);

				diamond.drawImage(g, 800, 520, Graphics.VCENTER
						| Graphics.HCENTER);
				L9Util.drawStringNum(g, ""+diamondNum, num6, 865, 520,
						0, 33, 10);					
		    if (player1 != null) {
				player1.paintFrame(g);
			}
	 }
	/**
	 * Both rows wrap: the reward row from 3 to maxIndex, the bottom row from 0 to 2.
	 */
	public void keyLeft() {
		if (gameType==0) {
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
		if (gameType==0) {
			if (selIndex == maxIndex) {
				selIndex = 3;
			} else {
				selIndex++;
			}
			player1.setPosX(rewardX[selIndex - 3]);
		}	else {
			if (selIndex == 2) {
				selIndex = 0;
			} else {
				selIndex++;
			}
			player1.setPosX(posX[selIndex]);
		}
	
	}

	/**
	 * Moves up only when isPromote is set; from the bottom row 0 goes to 3, 2 to maxIndex and 1 to
	 * the larger of maxIndex and 3.
	 */
	public void keyUp() {
		if(isPromote){
		 if (this.gameType == 1) {
			if (this.selIndex == 2) {
				this.selIndex = this.maxIndex;
			} else if (this.selIndex == 0) {
				this.selIndex = 3;
			} else {
				this.selIndex = this.maxIndex > 3 ? this.maxIndex : 3;
			}
			this.gameType = 0;
		}
		player1.setPosX(rewardX[this.selIndex - 3]);
		player1.setPosY(562);
		}  
	}

	/**
	 * Maps the reward slot down: maxIndex goes to 2, otherwise minus 3 (4 goes to 1).
	 */
	public void keyDown() {
		if (this.gameType == 0) {
			if (this.selIndex==this.maxIndex) {
				this.selIndex = 2;
			}else{
				this.selIndex-=3;
			}
			this.gameType = 1;
		}
		player1.setPosX(posX[this.selIndex]);
		player1.setPosY(650);
		}

	public void keyFire() {
		if (this.gameType == 0) {
			// Only untaken slots act; slot 3 is free on a first clear, slot 4 also needs a boss
			// stage, and slots 5 and 6 also need a scroll item; anything else is bought.
			if (isTrain[selIndex - 3]) {
				switch (selIndex) {
				case 3:
					if (isFirst) {
						createReward(promoteItem[selIndex - 3], selIndex - 3);
					} else {
						buyReward(promoteItem[selIndex - 3], selIndex - 3);
					}
					break;
				case 4:
					if (isFirst && isBoss) {
						createReward(promoteItem[selIndex - 3], selIndex - 3);
					} else {
						buyReward(promoteItem[selIndex - 3], selIndex - 3);
					}
					break;
				case 5:
					if (isFirst && isBoss && promoteItem[selIndex - 3] < 4) {
						createReward(promoteItem[selIndex - 3], selIndex - 3);
					} else {
						buyReward(promoteItem[selIndex - 3], selIndex - 3);
					}
					break;
				case 6:
					if (isFirst && isBoss && promoteItem[selIndex - 3] < 4) {
						createReward(promoteItem[selIndex - 3], selIndex - 3);
					} else {
						buyReward(promoteItem[selIndex - 3], selIndex - 3);
					}
					break;
				}
			}
		} else {
			logic.exit(selIndex);
		}	
		System.out.println("selIndex"+selIndex);
		System.out.println("gameType"+gameType);
	}

	public void keyNum0() {
		// Exit code 3 is outside the bottom-row range 0 to 2 passed by keyFire.
		logic.exit(3);
	}

	 /**
	  * If the current slot is taken, jumps to the first untaken slot at or after it, then wraps to
	  * earlier slots; with none left selIndex stays.
	  */
	 private void nextProp(){
		  if(!isTrain[selIndex-3]){
			  for (int i = selIndex-3; i < isTrain.length; i++) {
					if (isTrain[i]) {
						selIndex = i + 3;
						player1.setPosX(rewardX[selIndex - 3]);
						return;
					}
				}
				for (int i = 0; i < selIndex - 3; i++) {
					if (isTrain[i]) {
						selIndex = i + 3;
						player1.setPosX(rewardX[selIndex - 3]);
						return;
					}
				}
		}
	  }
	 /**
	  * True while a reward slot can still be claimed, one entry per slot.
	  */
	 private boolean[] isTrain={true,true,true,true};
	  public void createReward(int type,int index){
		 // Scroll types spawn goods at the slot's x and y 460 through the logic; other types
		 // unlock role type - 4, and either way the slot is marked taken.
		 if(type<4){
			  int contents[][]=new int[1][3];
			  contents[0][0]=type;
			  contents[0][1]=this.rewardX[index];
			  contents[0][2]=460;
			  logic.createGoods(contents);
			  isTrain[index]=false;
     		}else{
     			 	 
     			RoleBean.setRoleTrain(type-4);
     			isTrain[index]=false;
     		}
		 nextProp();
	  }
	 private void buyReward(int type,int index){
		 // The slot is not marked taken here.
		 logic.buyReward(type, index);
	 }
	public void Release() {
		bgImg = null;
		stateImg = null;
		starImg = null;
		for (int i = 0; i < head.length; i++) {
			head[i] = null;
		}
		head = null;
		for (int i = 0; i < experience.length; i++) {
			experience[i] = null;
		}
		experience = null;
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
		// The pointer's animation data is removed from the manager by its key before the reference
		// is dropped.
		player1.removeDone();
		// remove player
		MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);

		player1 = null;
		if (lvNum != null) 
		{
			lvNum.destory();
		}
		lvNum = null;
		if (lvNum1 != null) 
		{
			lvNum1.destory();
		}
		lvNum1 = null;
		num6.release();
		num6 = null;
		goldCoin.release();
		goldCoin = null;
		diamond.release();
		diamond = null;
	}

	public void update() {
	    if(player1!=null){
	    	 player1.doAllFrame();
	    }
		// One chunk per tick, so the bars fill gradually until the pool reaches 0.
		if (addGrade!=0) 
		{
			gradeUpdate();
		}
	
	}
    public static final Random rd = new Random();
	public static int getRandomInt(int x){
		// The unsigned shift clears the sign bit, so the result is in 0 to x - 1; x must be
		// positive.
		return (rd.nextInt() >>> 1) % x;
	}
}
