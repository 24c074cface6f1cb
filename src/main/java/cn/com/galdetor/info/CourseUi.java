/*
 * Runs a tournament screen. A sign-up phase fills eight slots with random opponent teams and the
 * player's hero, then animated bracket stages hand the hero's match to
 * UltramanCourseLogic.formalFight. CourseUi creates an inner UpUi, which loads images, builds or
 * receives the Player list, and is driven by outside paint and update calls. The static gameType
 * selects the stage, and the static frame1..frame5 counters grow on each update to animate
 * progress lines drawn by each Player. When a stage's lines are full, players start sword
 * animations; each one that finishes raises the static swordNum, and when the expected count is
 * reached, update picks winners and starts the fight.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.logic.UltramanCourseLogic;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;
import tool.SpriteX;

public class CourseUi {

	/**
	 * Shared generator used by getRandomInt for team and bracket draws.
	 */
	public static final Random rd = new Random();
	
	private int roleId;
	private int roleGrade;
	private int fightNum;
	private int roleNum;
	private int totalRole;
	private  boolean isBattle;
	private  static int gameType;
	private  static int initGameType;
	public SpriteX lvNum1;
	public  SpriteX lvNum;
	private int emic;							//主角决赛出场编号
	/**
	 * Player indices into PlayerVector of the previous stage's winners; the first-round draw fills
	 * four, and the final reads two entries.
	 */
	private int[] winTeam;
	/**
	 * The two semifinal winners, chosen in update while gameType is 2.
	 */
	private int[] finalTeam;
	/**
	 * Per-slot teams as matchTeam[slot][member] = {id, grade, level}; it is static so a later
	 * stage's instance can still fetch an opponent's team by its Player index.
	 */
	private static int[][][] matchTeam;
	/*
	 * 晋级比赛	 *	0 1 2 3    0 1 3 2
				 *         0   1   3    2
	 */
	private	static int frame1, frame2, frame3, frame4, frame5, swordNum;

	
	/**
	 * Marker drawn over the hero's portrait.
	 */
	private Image leadImg;
	/**
	 * Each difficulty row is {base, spread}, and grade is base plus getRandomInt(spread); e.g.
	 * difficulty 4 gives 5 + 0..4, so 5..9.
	 */
	private int[][] 	gradeType			= {{1, 2}, {2, 3}, {3, 4}, {4, 5}, {5, 5},
                                    	   	   {6, 5}, {7, 4}, {8, 3}, {9, 2}, {10, 1}};						//难度等级
	/**
	 * Same layout for level; difficulty 9 always gives 15 because its spread is 1.
	 */
	private int[][]		levelType			= {{1, 2}, {2, 3}, {3, 4}, {4, 5}, {5, 7},
    										   {6, 8}, {8, 8}, {10, 6},{12, 4},{15, 1}};
	/**
	 * Team size per difficulty, from 1 to 3 members; the duplicate-id rerolls in team building
	 * cover at most three members.
	 */
	private int[]		numType				= {1, 1, 2, 2, 2, 3, 3, 3 ,3 ,3};
	
	private UltramanCourseLogic uCourse;
	/**
	 * Three digit image sets for fight power, chosen by the power's size in Player.paint.
	 */
	private MyImg[] num7;
	/**
	 * Portrait centres for the eight bracket slots, indexed by Player index; fightX and fightY
	 * place the power number for the same slots.
	 */
	private int[]  posX =         {192,192,1107,1107,192,192,1107,1107};
	private int[]  posY =         {144,266,144,266,418,542,418,542};
	private int[] fightX =		 {352,352,996,996,352,352,996,996};
	private int[] fightY =		  {123,290,123,290,392,563,392,563};
	/**
	 * Slots past the current player count show headFrame at these spots during sign-up.
	 */
	private int[] matchX 		 =	 	 {470, 584, 698, 812, 470, 584, 698, 812};							//匹配页的坐标
	private int[] matchY 		 =		 {222, 222, 222, 222, 327, 327, 327, 327};
	/**
	 * loadX is the left or right anchor, chosen by index % 4, and loadY is indexed by slot.
	 */
	private int[]  loadX		 = 		 {244,1070};
	private int[]  loadY		 = 		 {146,267,146,267,418,539,418,539};
	/**
	 * Semifinal line anchors: paragrX by side and paragrY by index / 2 % 4.
	 */
	private int[]  paragrX = {392, 930};
	private int[]  paragrY = {211, 211, 475, 475};
	/**
	 * finalX holds the final line anchors, swordX and swordY the first-round sword spots, and
	 * pwordX the semifinal ones.
	 */
	private int[] finalX = {560, 762};
	private int[] swordX = {410, 910};
	private int[] swordY = {233, 507};
	private int[]  pwordX		 = 		 {558,760};
	/**
	 * Five portraits indexed by headId 0..4.
	 */
	private Image[] headImg;
	/**
	 * Five progress-line images: 0 and 1 for the first round, 2 and 3 for the semifinal, 4 for the
	 * final.
	 */
	private Image[] load;

	/**
	 * Constructor for a later stage, taking existing players and the previous winners.
	 * initGameType = gameType / 2 is the round number of players still playing; e.g. gameType 4
	 * gives 2, the round count of the two finalists. Resetting swordNum lets the new stage count
	 * its own sword animations from zero.
	 */
	public CourseUi(int roleId, UltramanCourseLogic uCourse, int	gameType, Vector	playerVector ,int winTeam[], int emic, int gold, int diamond){

		this.roleId = roleId;
		this.uCourse = uCourse;
		CourseUi.gameType = gameType;
		initGameType = gameType / 2;
		this.winTeam = winTeam;
		swordNum = 0;
		this.emic = emic;
		init(playerVector, gold, diamond);
	}
	
	/**
	 * Starts sign-up: gameType 0 makes UpUi.init generate random teams, and roleId and roleGrade
	 * become the hero's first team member in createHero.
	 */
	public CourseUi(int roleId, int roleGrade, UltramanCourseLogic uCourse, int gold, int diamond){

		this.roleId = roleId;
		this.roleGrade = roleGrade;
		this.uCourse = uCourse;
		gameType = 0;
		init(gold, diamond);
	}
	
	/**
	 * Leaves roleId, roleGrade and uCourse unset; the stage shown depends on the static gameType
	 * left by earlier instances.
	 */
	public CourseUi(int gold, int diamond){					//比赛未开始

		init(gold, diamond);
	}
	
	/**
	 * Creates UpUi before loading lvNum1; if the sprite fails to load, the error is printed and
	 * lvNum1 stays null, which Player.paint checks before drawing a grade.
	 */
	public void init(int gold, int diamond){
		upUi = new UpUi(gold, diamond);
		

		try {
			Image image = ImageCache.createImage("/ui/num18.png", (byte) 1, false);
			lvNum1 = new SpriteX("/sprite/num18.sprite", image, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hands existing players to UpUi, which skips release1 and so keeps the static counters and
	 * matchTeam.
	 */
	public void init(Vector playerVector, int gold, int diamond){
		
		upUi = new UpUi(playerVector, gold, diamond);
		

		try {
			Image image = ImageCache.createImage("/ui/num18.png", (byte) 1, false);
			lvNum1 = new SpriteX("/sprite/num18.sprite", image, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void paint(Graphics g)
	{
		if(upUi != null)upUi.paint(g);
	}
	
	public void update(){
		if(upUi != null) upUi.update();
	}
	
	/**
	 * Frees UpUi and the lvNum1 sprite. UpUi.release only drops players and resets counters once
	 * gameType is 4.
	 */
	public void release(){
		if(upUi != null)
		{
			upUi.release();
			upUi = null;
		}

			if(lvNum1 != null) 
				lvNum1.destory();
			lvNum1 = null;
	}
	
	/**
	 * Frees UpUi through its full reset but keeps the lvNum1 sprite.
	 */
	public void release1(){
		if(upUi != null)
		{
			upUi.release1();
			upUi = null;
		}

	}
	
	/**
	 * The unsigned shift clears the sign bit, so the remainder is in 0..i-1; e.g. i = 5 yields
	 * 0..4. i must be positive, since 0 throws ArithmeticException.
	 */
	public static int getRandomInt(int i){
		return (rd.nextInt() >>> 1) % i;
	}
	
	private UpUi upUi;
	/**
	 * Holds the screen images and the player list, and runs the stage state machine in update.
	 */
	public class UpUi{
		private Image 		galaxyBg;
		private Image 		matchBg;
		private Image		headFrame;
		private Image[]		matchresult;										//准备阶段界面					
		private SpriteX 	lvNum;
		private int			gold;
		private int			diamond;
		private Vector      PlayerVector;
		/**
		 * Delay counter that paces sign-up.
		 */
		private int   		frame;
		/**
		 * 0 while the sign-up panel shows, 1 after all eight slots fill.
		 */
		private int 		signUpType;
		
		/**
		 * Runs release1 first to reset the static counters and leftovers from an earlier
		 * tournament before loading.
		 */
		public UpUi(){
			release1();
			init();
		}
		public UpUi(int gold, int diamond){
			this.gold = gold;
			this.diamond = diamond;
			release1();
			init();
		}
		
		/**
		 * Existing-players path: nothing is reset, so matchTeam and frame counters from earlier
		 * stages carry over.
		 */
		public UpUi(Vector playerVector, int gold, int diamond){
			this.PlayerVector = playerVector;
			updateHeroFightNum();							//更新主角战斗力
			this.gold = gold;
			this.diamond = diamond;
			init();
		}
		
		/**
		 * Copies uCourse.heroFightNum into each entry flagged as lead so the shown power matches
		 * the logic's value.
		 */
		private void updateHeroFightNum(){
			for(int i = 0; i < PlayerVector.size(); i++){
				Player player = (Player)PlayerVector.elementAt(i);
				if(player.isLead())
					player.setFightNum(uCourse.heroFightNum);
			}
		}
		
		/**
		 * Loads shared images, then acts by stage: gameType 0 builds random opponents, and
		 * gameType 1 moves on to 2. headImg must load before any Player is created, because
		 * Player's constructor reads it.
		 */
		public void init(){
			
			galaxyBg = ImageCache.createImage("/bg/galaxyBg.jpg", false, false);
			leadImg = ImageCache.createImage("/galaxy/me.png", false, false);
			num7 = new MyImg[3];
			for(int i = 0; i < num7.length; i++){
				num7[i] = new MyImg("ui/num"+(i+27));
			}
			headImg = new Image[5];
			for(int i = 0; i < headImg.length; i++){
				headImg[i] = ImageCache.createImage("/fightMap/head" + (i + 1) + ".png", false, false);
			}
			load = new Image[5];
			for(int i = 0; i < load.length; i++){
				load[i] = ImageCache.createImage("/galaxy/load" + (i + 1) + ".png", false, false);
			}
			ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
			// getRandomInt(8) opponents (0..7) are made now; the rest, hero included, are added
			// one per step in update through createHero.
			if(gameType == 0){						//比赛还未开始状态时,进入准备阶段
				prelimInit();
				PlayerVector = new Vector();
				int num = getRandomInt(8);
				totalRole = num;
				
				// Eight slots; only the first num are filled here.
				matchTeam = new int[8][][];
				for(int i = 0; i < num; i++){
					matchTeam[i] = new int[numType[uCourse.difficulty]][];
					int slaveId = 0;
					int slaveGrade =0;
					int fightNum = 0;
					// Builds each member as {id, grade, level} and sums their measured power; the
					// first member's id and grade become the slot's portrait and shown grade.
					for(int j = 0; j < matchTeam[i].length; j++){
						matchTeam[i][j] = new int[3];
						int id = getRandomInt(5);
						if(j == 1){
							while(id == matchTeam[i][0][0]){				//以免奥特人重复
								id = getRandomInt(5);
							}
						}
						if(j == 2){
							// The third member rerolls until its id differs from both earlier
							// ones; ids come from 0..4.
							while(id == matchTeam[i][0][0] || id == matchTeam[i][1][0]){
								id = getRandomInt(5);
							}
						}
						int grade = gradeType[uCourse.difficulty][0] + getRandomInt(gradeType[uCourse.difficulty][1]);
						int level = levelType[uCourse.difficulty][0] + getRandomInt(levelType[uCourse.difficulty][1]);
						fightNum += uCourse.roleBean[id].getMeasureFightNum(grade, level, uCourse.difficulty);
						matchTeam[i][j][0] = id;
						matchTeam[i][j][1] = grade;
						matchTeam[i][j][2] = level;
						if(j == 0){
							slaveId = id;
							slaveGrade = grade;
						}
					}
					Player player = new Player(i, slaveId, slaveGrade, fightNum, false);
					PlayerVector.addElement(player);
				}
				// With frame at 9, update raises it to 10, which is not above 10, so the first
				// createHero runs on the second update.
				frame = 9;
			}else if(gameType == 1){
				// Reaching stage 1 through init moves the screen on to the semifinal stage 2.
				gameType ++;
			}
			try {
				Image image = ImageCache.createImage("/ui/num2.png", (byte) 1, false);
				lvNum = new SpriteX("/sprite/num2.sprite", image, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		private void prelimInit(){
			matchBg = ImageCache.createImage("/galaxy/matchBg.png", false, false);
			headFrame = ImageCache.createImage("/fightMap/headnull.png", false, false);
			matchresult = new Image[3];
			for(int i = 0; i < matchresult.length; i++){
				matchresult[i] = ImageCache.createImage("/galaxy/matchresult"+ (i+1) +".png", false, false);
			}
			
		}
		
		/**
		 * Fills slot totalRole. On the first call, member 0 takes roleId and roleGrade and
		 * isBattle turns true right there, so later members and calls draw at random. That hero
		 * member adds no power, but the lead's power is then set from uCourse.heroFightNum.
		 * roleNum keeps the hero's slot, so isLead is true only on that call.
		 */
		private void createHero(){
			int i = totalRole;
			matchTeam[i] = new int[numType[uCourse.difficulty]][];
			int slaveId = 0;
			int slaveGrade =0;
			int fightNum = 0;
			for(int j = 0; j < matchTeam[i].length; j++){
				matchTeam[i][j] = new int[3];
				int id = getRandomInt(5);
				if(j == 1){
					while(id == matchTeam[i][0][0]){				//以免奥特人重复
						id = getRandomInt(5);
					}
				}
				if(j == 2){
					while(id == matchTeam[i][0][0] || id == matchTeam[i][1][0]){
						id = getRandomInt(5);
					}
				}
				int grade = gradeType[uCourse.difficulty][0] + getRandomInt(gradeType[uCourse.difficulty][1]);
				int level = levelType[uCourse.difficulty][0] + getRandomInt(levelType[uCourse.difficulty][1]);
				if(!isBattle){
					roleNum = totalRole;
					id = roleId;
					grade = roleGrade;
					isBattle = true;
				}else
				fightNum += uCourse.roleBean[id].getMeasureFightNum(grade, level, uCourse.difficulty);
				matchTeam[i][j][0] = id;
				matchTeam[i][j][1] = grade;
				matchTeam[i][j][2] = level;
				if(j == 0){
					slaveId = id;
					slaveGrade = grade;
				}
			}
			Player player = new Player(i, slaveId, slaveGrade, fightNum, (roleNum == totalRole)? true : false);
			if(player.isLead())
				player.setFightNum(uCourse.heroFightNum);
			PlayerVector.addElement(player);
			// Resetting frame to 0 spaces the next addition 11 updates later.
			frame = 0;
			totalRole++;
		}
		
		/**
		 * Draws the background and currency, then the semifinal and final lines under the
		 * portraits from stage 2 on, then each player, and the sign-up panel last so it sits on
		 * top.
		 */
		public void paint(Graphics g){
			ImageFactory.drawImage(g, galaxyBg, 0, 0, 0, false);
			// getBate shifts the number 10 pixels left per extra digit; e.g. gold 1234 gives 3, so
			// x = 790.
			BaseView.paintBySprite(g, lvNum, gold+"", 820 - 10*getBate(gold), 58, 0, 0);
			BaseView.paintBySprite(g, lvNum, diamond+"", 1080 - 10*getBate(diamond), 58, 0, 0);
			if(gameType >= 2)
			for(int j = 0; j < PlayerVector.size(); j++){
				((Player)PlayerVector.elementAt(j)).loadPaint2(g);
			}	
			for(int i = 0; i < PlayerVector.size(); i++){
				((Player)PlayerVector.elementAt(i)).paint(g);
			}	
			if(gameType == 0 && signUpType == 0)														//准备阶段界面
				prelimPaint(g);
			else if(gameType == 1){
					
			}
			else if(gameType == 2){
				
			}
			else if(gameType == 3){
				
			}else if(gameType == 4){
				
			}	
		}
		
		/**
		 * matchresult[1] replaces matchresult[0] once all eight slots are in, and the count shows
		 * as "n/8".
		 */
		public void prelimPaint(Graphics g){
			ImageFactory.drawImage(g, matchBg, 640, 280, Graphics.HCENTER | Graphics.VCENTER, false);
			int j = 0;
			for(int i = 0; i < PlayerVector.size(); i++){
				((Player)PlayerVector.elementAt(i)).prelimPaint(g);
			}
			for(int i = PlayerVector.size(); i < 8; i++){
				ImageFactory.drawImage(g, headFrame, matchX[i], matchY[i], Graphics.HCENTER | Graphics.VCENTER, false);
			}
			ImageFactory.drawImage(g, matchresult[PlayerVector.size() == 8 ? 1: j], 675, 144, Graphics.HCENTER | Graphics.VCENTER, false);
			BaseView.paintBySprite(g, lvNum, PlayerVector.size()+ "/8", 550, 447, 0, 10);
			ImageFactory.drawImage(g, matchresult[2], 680, 432, Graphics.HCENTER | Graphics.VCENTER, false);
		}
		
		/**
		 * Players advance first so finished sword animations raise swordNum before the stage
		 * checks read it.
		 */
		public void update(){
			for(int i = 0; i < PlayerVector.size(); i++){
				((Player)PlayerVector.elementAt(i)).update();
			}
			if(gameType == 0){
				if(signUpType == 0){
					// Until eight slots exist, adds one each time frame passes 10; after that,
					// waits past 15 frames, drops the sign-up images and moves to stage 1.
					if(totalRole < 8){
						frame ++;
						if(frame > 10){
							createHero();
						}
					}else{
						frame ++ ;
						if(frame > 15){
							signUpType = 1;
							prelimRelease();
							gameType = 1;
							frame = 0;
						}
					}
				}
			}else if(gameType == 1){							//晋级赛
				// frame1 up to 30, then frame2 up to 20, fill the first-round lines; then swords
				// play on the four odd slots, and swordNum reaching 4 starts the fight.
				if(frame1 < 30){
					frame1 ++;
				}else if(frame2 < 20){
					frame2 ++;
				}else if(swordNum == 4){
					// The opponent is the other slot of the hero's pair; e.g. roleNum 5 gives 4,
					// and roleNum 4 gives 5.
					int i = roleNum % 2 == 0 ? roleNum + 1 : roleNum - 1;
					Player player= (Player)PlayerVector.elementAt(i);
					// Pair j is slots 2j and 2j+1, and its winner is picked at random, except in
					// the hero's pair, which the hero wins; emic records that pair. E.g. a hero at
					// slot 5 fixes winTeam[2] = 5 and emic = 2.
					winTeam = new int[4];
					for(int j = 0; j < winTeam.length; j++){
						winTeam[j] = j * 2 + getRandomInt(2);
						if(j == roleNum / 2){
							winTeam[j] = roleNum;
							emic = j;
						}
					}
					for(int j = 0; j < winTeam.length; j++){
						((Player)PlayerVector.elementAt(winTeam[j])).addRound();
					}
					// Passes the opponent's team and grade, the winners and the hero's pair to the
					// logic.
					uCourse.formalFight(matchTeam[player.getIndex()], player.getGrade(), PlayerVector, winTeam, emic);
				}
			}else if(gameType == 2){							//半决赛
				// Semifinal: frame3 up to 30 and frame4 up to 35 draw the lines, then swords on
				// slots above 3 with round 1 bring swordNum to 2.
				if(frame3 < 30){
					frame3 ++;
				}else if(frame4 < 35){
					frame4 ++;
				}else if(swordNum == 2){
					int index = 0;
					int grade = 0;
					// finalTeam[i] is drawn from winTeam[i] or winTeam[i+2]. The hero's side is
					// winTeam[emic] % 4 / 2; that side is forced to the hero, the opponent is the
					// other winTeam entry of that pair, and emic becomes the hero's spot in
					// finalTeam. E.g. winTeam[2] = 5 gives 5 % 4 / 2 = 0, so finalTeam[0] = 5, the
					// opponent is winTeam[0], and emic is 0.
					finalTeam = new int[2];
					for(int i = 0; i < finalTeam.length; i++){
						finalTeam[i] = winTeam[getRandomInt(2) * 2 + i];
						if(i == winTeam[emic] % 4/2){
							finalTeam[i] =winTeam[emic];
							int k = emic == 0 || emic == 1 ? winTeam[emic + 2] : winTeam[emic - 2];
							emic = i;
							Player player= (Player)PlayerVector.elementAt(k);
							index = player.getIndex();
							grade = player.getGrade();
						}
					}
					for(int i = 0; i < finalTeam.length; i++){
						((Player)PlayerVector.elementAt(finalTeam[i])).addRound();
					}
					uCourse.formalFight(matchTeam[index], grade, PlayerVector ,finalTeam, emic);
				}
			}else if(gameType == 4){							//决赛
				if(frame5 < 20){
					frame5 ++;
				}else if(swordNum == 2){
					int k = winTeam[1 - emic];
					Player player= (Player)PlayerVector.elementAt(k);
					int index = player.getIndex();
					int grade = player.getGrade();
					for(int i = 0; i < winTeam.length; i++){
						((Player)PlayerVector.elementAt(winTeam[i])).addRound();
					}
					uCourse.formalFight(matchTeam[index], grade, PlayerVector ,winTeam, emic);
				}
			}
		}
		
		/**
		 * Drops only the sign-up images; headFrame stays until release.
		 */
		private void prelimRelease(){
			if(matchBg != null) matchBg = null;
			if(matchresult != null){
				for(int i = 0; i < matchresult.length; i++){
					if(matchresult[i] != null)
						matchresult[i] = null;
				}
			}
			matchresult= null;
		}
		
		/**
		 * Always clears the images, but clears players, winners and static counters only in the
		 * final stage, so earlier stages hand their state to the next instance.
		 */
		public void release(){
			if(lvNum != null)
				lvNum.destory();
			lvNum = null;
			galaxyBg = null;
			for(int i = 0; i < headImg.length; i++){
				headImg[i] = null;
			}
			headImg = null;
			if(matchBg != null) matchBg = null;
			if(headFrame != null) headFrame = null;
			if(matchresult != null){
				for(int i = 0; i < matchresult.length; i++){
					matchresult[i] = null;
				}
				matchresult= null;
			}
			if(gameType == 4){
				for(int i = 0; i < PlayerVector.size(); i++)
					((Player)PlayerVector.elementAt(i)).release();
				PlayerVector.removeAllElements();
				PlayerVector = null;
				winTeam = null;
				finalTeam = null;
				frame1 = 0; frame2 = 0; frame3 = 0; frame4 = 0; frame5 = 0;	frame = 0;
				emic = 0;
				swordNum = 0;
				initGameType = 0;
			}
		}
		
		/**
		 * Unconditional full reset, used before a fresh sign-up and by CourseUi.release1.
		 */
		public void release1(){
			if(galaxyBg != null) galaxyBg = null;
			if(headImg != null){
				for(int i = 0; i < headImg.length; i++){
					headImg[i] = null;
				}
				headImg = null;
			}
			if(matchBg != null) matchBg = null;
			if(headFrame != null) headFrame = null;
			if(matchresult != null){
				for(int i = 0; i < matchresult.length; i++){
					matchresult[i] = null;
				}
				matchresult= null;
			}
			if(PlayerVector != null){
				for(int i = 0; i < PlayerVector.size(); i++)
					((Player)PlayerVector.elementAt(i)).release();
				PlayerVector.removeAllElements();
				PlayerVector = null;
			}
			winTeam = null;
			finalTeam = null;
			frame1 = 0; frame2 = 0; frame3 = 3; frame4 = 0; frame5 = 0;	frame = 0;
			emic = 0;
			swordNum = 0;
			initGameType = 0;
		}
		
		/**
		 * Digit count minus one, capped at 6; e.g. 56 gives 1, and 1000000 or more gives 6.
		 */
		public int getBate(int param){						//用来控制变量居中
			return param < 10 ? 0 : param<100 ? 1 : 
						 param < 1000 ? 2 : param < 10000 ?3 : param < 100000 ? 4 
						 : param < 1000000 ? 5 : 6;
		}
		
	}
	
	
	
	/**
	 * One bracket slot: index picks its coordinates, round counts the stages it has won, and
	 * player holds its current sword animation.
	 */
	public class Player{
		private int			index;
		private int			headId;
		private int			grade;
		private int 		fightNum;
		private int			round;								//位于决赛阶段第几轮;
		private boolean     isLead;
		private boolean		isLive;
		private Image 		head;
		private L9Object player;
		
		public Player(){
		
		}
		/**
		 * head comes from the outer headImg, so UpUi.init must have loaded it, and headId must be
		 * 0..4.
		 */
		public Player(int index, int headId, int grade, int fightNum, boolean isLead){
			this.index = index;
			this.headId = headId;
			this.grade = grade;
			this.fightNum = fightNum;
			this.isLead = isLead;
			isLive = true;
			head = headImg[headId];
		}
		
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		public int getHeadId() {
			return headId;
		}
		public void setHeadId(int headId) {
			this.headId = headId;
		}
		public int getGrade() {
			return grade;
		}
		public void setGrade(int grade) {
			this.grade = grade;
		}
		public int getFightNum() {
			return fightNum;
		}
		public void setFightNum(int fightNum) {
			this.fightNum = fightNum;
		}
		public boolean isLive() {
			return isLive;
		}
		public void setLive(boolean isLive) {
			this.isLive = isLive;
		}
		public boolean isLead() {
			return isLead;
		}
		public void setLead(boolean isLead) {
			this.isLead = isLead;
		}
		
		public int getRound() {
			return round;
		}
		public void setRound(int round) {
			this.round = round;
		}
		/**
		 * Called for each winner at a stage's end, so round is 1 after the first round and 2 after
		 * the semifinal.
		 */
		public void addRound(){
			this.round ++;
		}
		
	/**
	 * Draws progress lines only for players whose round equals initGameType, meaning those still
	 * in the current stage.
	 */
	public void paint(Graphics g){							
			if(gameType > 0 &&  initGameType == round){
				loadPaint(g);
			}
			ImageFactory.drawImage(g, head, posX[index], posY[index], Graphics.HCENTER | Graphics.VCENTER, false);
			if(lvNum1 != null)
				BaseView.paintBySprite(g, lvNum1,grade+"", posX[index] - 37 - (grade > 9 ? 7 : 0), posY[index] + 44, 0, Graphics.HCENTER | Graphics.VCENTER);
			if(isLead())
				ImageFactory.drawImage(g, leadImg, posX[index] + 8, posY[index] + 24, Graphics.HCENTER | Graphics.VCENTER, false);
			// Odd slots start a sword once frame2 is full; its position comes from the slot's side
			// (index % 4) and half (index < 4).
			if(frame2 > 19 && gameType == 1 && index % 2 == 1){
				if(player == null){
					player = new L9Object("tbl/jian", swordX[index % 4 < 2? 0 : 1], swordY[index < 4 ? 0 : 1]);
					player.setAnimation(0);
					player.setLoopOffSet(2);
				}
				if(player!= null)
					player.paintFrame(g);
			}
			// Uses digit set 2 above 1999, set 1 above 999, and set 0 otherwise.
			L9Util.drawStringNum(g, fightNum+"", num7[fightNum > 1999 ? 2 : fightNum > 999 ? 1 : 0], fightX[index] - 12, fightY[index], 0, Graphics.LEFT | Graphics.VCENTER, 10);
		}
	
	
	
	/**
	 * index % 4 picks the side and is passed on as the transform: 0 and 1 on the left, 2 and 3 on
	 * the right, with 1 and 3 growing upward. The horizontal piece shows frame1/30 of its width
	 * and the vertical piece frame2/20 of its height; e.g. frame1 at 15 shows half.
	 */
	private void loadPaint(Graphics g){
		switch (index % 4){
		case 0:
			ImageFactory.drawRegion(g, load[0], 0, 0, ImageFactory.getWidth(load[0])*frame1/30, ImageFactory.getHeight(load[0]), 0,loadX[0], loadY[index], Graphics.VCENTER | Graphics.LEFT);
			ImageFactory.drawRegion(g, load[1], 0, 0, ImageFactory.getWidth(load[1]), ImageFactory.getHeight(load[1])*frame2/20, 0, loadX[0] + ImageFactory.getWidth(load[0]) - 2 , loadY[index] + 8, Graphics.TOP  | Graphics.RIGHT);
			break;
			
		case 1:
			ImageFactory.drawRegion(g, load[0], 0, 0, ImageFactory.getWidth(load[0])*frame1/30, ImageFactory.getHeight(load[0]), 1, loadX[0], loadY[index],Graphics.VCENTER | Graphics.LEFT);
			ImageFactory.drawRegion(g, load[1], 0, ImageFactory.getHeight(load[1])*(20 - frame2)/20, ImageFactory.getWidth(load[1]), ImageFactory.getHeight(load[1]), 1, loadX[0] + ImageFactory.getWidth(load[0]) - 2 , loadY[index] - 7, Graphics.BOTTOM | Graphics.RIGHT);
			break;
			
		case 2:
			ImageFactory.drawRegion(g, load[0], ImageFactory.getWidth(load[0])*(30 - frame1)/30, 0, ImageFactory.getWidth(load[0]), ImageFactory.getHeight(load[0]), 2,	loadX[1], loadY[index], Graphics.VCENTER | Graphics.RIGHT);
			ImageFactory.drawRegion(g, load[1], 0, 0, ImageFactory.getWidth(load[1]), ImageFactory.getHeight(load[1])*frame2/20, 2, loadX[1] - ImageFactory.getWidth(load[0]) + 2 , loadY[index] + 7, Graphics.TOP | Graphics.LEFT);
			break;
		case 3:
			ImageFactory.drawRegion(g, load[0], ImageFactory.getWidth(load[0])*(30 - frame1)/30, 0, ImageFactory.getWidth(load[0]), ImageFactory.getHeight(load[0]), 3,loadX[1], loadY[index],	Graphics.VCENTER | Graphics.RIGHT);
			ImageFactory.drawRegion(g, load[1], 0, ImageFactory.getHeight(load[1])*(20- frame2)/20, ImageFactory.getWidth(load[1]), ImageFactory.getHeight(load[1]), 3,loadX[1] - ImageFactory.getWidth(load[0]) + 2 , loadY[index] - 7, Graphics.BOTTOM | Graphics.LEFT);
			break;
		}
	}

	/**
	 * Sign-up view at matchX and matchY, with no progress lines or power.
	 */
	public void prelimPaint(Graphics g){
		ImageFactory.drawImage(g, head, matchX[index], matchY[index], Graphics.HCENTER | Graphics.VCENTER, false);
		BaseView.paintBySprite(g, lvNum1,grade+"", matchX[index] - 37 - (grade > 9 ? 7 : 0), matchY[index] + 44, 0, Graphics.HCENTER | Graphics.VCENTER);
		if(isLead())
			ImageFactory.drawImage(g, leadImg, matchX[index] + 8, matchY[index] + 24, Graphics.HCENTER | Graphics.VCENTER, false);
		
	}
	
	/**
	 * index / 2 % 4 maps slot pairs 0-1, 2-3, 4-5 and 6-7 to cases 0..3, choosing paragrX side and
	 * paragrY row. Semifinal lines use frame3/30 and frame4/35, final lines frame5/20. i is 1 in
	 * every case, so pwordX takes entry 0 for slots 4 and 5 and entry 1 for slots 6 and 7.
	 */
	private void loadPaint2(Graphics g){				//战斗加载
		int i = 0;
		switch (index / 2%4){
		case 0:
			i = 1;
			if(gameType > 1 && round > 0 && initGameType == round){		//其他阶段加载
				ImageFactory.drawRegion(g, load[2], 0, 0, ImageFactory.getWidth(load[2])*frame3/30, ImageFactory.getHeight(load[2]), 0,paragrX[0] + 3, paragrY[index/2%4] - 7, Graphics.VCENTER | Graphics.LEFT);
				ImageFactory.drawRegion(g, load[3], 0, 0, ImageFactory.getWidth(load[3]), ImageFactory.getHeight(load[3])*frame4/35, 0, paragrX[0] + ImageFactory.getWidth(load[2]) + 1 + 2, paragrY[index/2%4] - 7 + 5, Graphics.TOP  | Graphics.RIGHT);
			}
			if(gameType > 3 && round == 2)												//决赛加载
				ImageFactory.drawRegion(g, load[4], 0, 0, ImageFactory.getWidth(load[4])*frame5/20, ImageFactory.getHeight(load[4]), 0,finalX[0] - 10 - 3 - 1, 341, Graphics.VCENTER | Graphics.LEFT);
			break;
			
		case 1:
			i = 1;
			if(gameType > 1 && round > 0 && initGameType == round){
				ImageFactory.drawRegion(g, load[2], ImageFactory.getWidth(load[2])*(30 - frame3)/30, 0, ImageFactory.getWidth(load[2]), ImageFactory.getHeight(load[2]), 2,	paragrX[1] - 11, paragrY[index/2%4] - 7, Graphics.VCENTER | Graphics.RIGHT);
				ImageFactory.drawRegion(g, load[3], 0, 0, ImageFactory.getWidth(load[3]), ImageFactory.getHeight(load[3])*frame4/35, 2,   paragrX[1] - ImageFactory.getWidth(load[2]) - 11 , paragrY[index/2%4] - 7 + 5, Graphics.TOP | Graphics.LEFT);
			}
			if(gameType > 3 && round == 2)
				ImageFactory.drawRegion(g, load[4], ImageFactory.getWidth(load[4])*(20 - frame5)/20, 0, ImageFactory.getWidth(load[4]), ImageFactory.getHeight(load[4]), 2,	finalX[1] + 6, 341, Graphics.VCENTER | Graphics.RIGHT);
			break;
			
		case 2:
			i = 1;
			if(gameType > 1 && round > 0 && initGameType == round){
				ImageFactory.drawRegion(g, load[2], 0, 0, ImageFactory.getWidth(load[2])*frame3/30, ImageFactory.getHeight(load[2]), 1,	paragrX[0] + 3, paragrY[index/2%4] + 6, Graphics.VCENTER | Graphics.LEFT);
				ImageFactory.drawRegion(g, load[3], 0, ImageFactory.getHeight(load[3])*(35 - frame4)/35, ImageFactory.getWidth(load[3]), ImageFactory.getHeight(load[3]), 1, paragrX[0] + 3 + ImageFactory.getWidth(load[2]),paragrY[index/2%4] + 6 - 5 - 1, Graphics.BOTTOM | Graphics.RIGHT);
			}
			if(gameType > 3 && round == 2)									//决赛加载
				ImageFactory.drawRegion(g, load[4], 0, 0, ImageFactory.getWidth(load[4])*frame5/20, ImageFactory.getHeight(load[4]), 0, finalX[0] - 10 - 3 - 1, 341, Graphics.VCENTER | Graphics.LEFT);
			
			break;
			
		case 3:			
			i = 1;
			if(gameType > 1 && round > 0 && initGameType == round){
				ImageFactory.drawRegion(g, load[2], ImageFactory.getWidth(load[2])*(30 - frame3)/30, 0, ImageFactory.getWidth(load[2]), ImageFactory.getHeight(load[2]), 3, paragrX[1] - 11,	paragrY[index/2%4] + 6, Graphics.VCENTER | Graphics.RIGHT);
				ImageFactory.drawRegion(g, load[3], 0, ImageFactory.getHeight(load[3])*(35 - frame4)/35, ImageFactory.getWidth(load[3]), ImageFactory.getHeight(load[3]), 3, paragrX[1] - ImageFactory.getWidth(load[2]) - 11, paragrY[index/2%4] + 6 - 5 - 1, Graphics.BOTTOM | Graphics.LEFT);
			}
			if(gameType > 3 && round == 2)
				ImageFactory.drawRegion(g, load[4], ImageFactory.getWidth(load[4])*(20 - frame5)/20, 0, ImageFactory.getWidth(load[4]), ImageFactory.getHeight(load[4]), 2, finalX[1] + 6, 341, Graphics.VCENTER | Graphics.RIGHT);
			break;
		default:
			i = 1;
			break;
		}
		if(frame4 > 34 && gameType == 2 && round == 1 && index > 3){
			if(player == null){
				player = new L9Object("tbl/jian", pwordX[index < 6 ? 0 : i], 350);
				player.setAnimation(0);
				player.setLoopOffSet(2);
			}
			if(player!= null)
				player.paintFrame(g);
		}

		// Both finalists create an animation at the same spot, giving the two completions the
		// final stage counts.
		if(frame5 > 19 && gameType == 4 && round == 2){
			if(player == null){
				player = new L9Object("tbl/jian", 658, 355);
				player.setAnimation(0);
				player.setLoopOffSet(2);
			}
			if(player!= null)
				player.paintFrame(g);
		}
	}	
	
	/**
	 * Advances the animation; when it ends, removes it and adds to the shared swordNum, which
	 * UpUi.update compares against 4 or 2.
	 */
	public void update(){
			if(player != null){
				player.doAllFrame();
				
			if(player.isPlayEnd()){
				player.removeDone();
				player = null;
				swordNum ++;
			}
		  }
	   }
	
	/**
	 * Also removes the animation's data kept under its key by MSDateManager.
	 */
	public void release(){
			head = null;
			if(player != null){
				player.removeDone();
				MSDateManager.getInstance().removeAnuDate(player.getObjKey(), true);
				player = null;
			}
	   }
	}
}
