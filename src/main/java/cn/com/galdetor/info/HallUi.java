/*
 * Draws and animates the hall screen: a background, one highlighted hall entry with a pointing
 * finger, a currency bar whose gold and diamond counters climb toward added amounts, a hero who
 * slides in and out, and a two-line typewriter dialogue box. HallUi owns three lazily created
 * parts (Build, UpUi, Logger), skips any that are still null in paint, update and Release, and
 * shares selIndex, gameType, heroIndex and name with them. A promotion runs as gameType 1 (slide
 * in), 2 (join prompt shown), 3 (slide out) and back to 0, with Build's update handing control to
 * Logger at each end.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;
import tool.SpriteX;

public class HallUi {
	/**
	 * Hero chosen by promote; Build loads "/hero/atman" + (heroIndex + 1) from it.
	 */
	private int heroIndex;

	private String name;

	private int promoteIndex = 1;

	/**
	 * Index 0..4 shared by the five hall objects, finger positions and hint dialogues, so any
	 * other value indexes past those arrays.
	 */
	private int selIndex;

	/**
	 * The finger is drawn only while this is 0.
	 */
	private int viewSize;

	public HallUi(int selIndex) {
		this.selIndex = selIndex;
	}

	/**
	 * Stores the name used in the join prompt; heroInit loads the hero art and sets gameType to 1,
	 * which starts the slide-in, so nothing happens until a Build exists.
	 */
	public void promote(int hero, String nameStr) {

		name = nameStr;
		heroIndex = hero;

		if (build != null) {
			build.heroInit(heroIndex);
		}

	}

	public int getGameType() {
		return gameType;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public int getSelIndex() {
		return selIndex;
	}

	/**
	 * Passes the new index on, so the finger moves and the dialogue switches to that entry's hint
	 * at once.
	 */
	public void setSelIndex(int selIndex) {
		this.selIndex = selIndex;
		if (upUi != null) {
			upUi.setSelIndex(this.selIndex);
		}
		if (logger != null) {
			logger.updateDialogue();
		}
	}

	/**
	 * Two-line typewriter dialogue box that steps through the first-run lock dialogues, the
	 * welcome-back line and the per-entry hints.
	 */
	public class Logger {

		/**
		 * First waits after a finished line to start the next one while locked or new, then
		 * advances the typewriter by at most one character.
		 */
		private void update() {
			if (isLock) {
				if (!conversation) {
					frame2++;
					// frame2 counts updates since the line finished; on the 11th, doAction starts
					// the next line, and any running conversation resets it.
					if (frame2 > 10) {
						doAction();
					}
				} else {
					frame2 = 0;
				}
			} else {
				if (isNew) {
					if (!conversation) {
						frame2++;
						if (frame2 > 10) {
							doAction();
						}
					} else {
						frame2 = 0;
					}
				}
			}

			if (conversation) {
				frame++;
				// frame counts updates per character: at speed 2 a character appears every second
				// update, and at 0 every update, because frame reaches 1 first.
				if (frame >= dialogueSpeed) {
					if (current1 < dialogueNum1) {
						current1++;

						frame = 0;
					} else {
						if (current2 < dialogueNum2) {
							current2++;

							frame = 0;
						} else {
							conversation = false;
						}
					}
				}
			}
		}

		/**
		 * Shows the hint for selIndex and ends the welcome-back wait, so a later doAction cannot
		 * replace the hint.
		 */
		private void updateDialogue() {
			createBootBox(dialogue[selIndex]);
			if (isNew) {
				dialogueSpeed = 0;
				isNew = false;
			}
		}

		private void paintBoot(Graphics g) {
			g.setColor(0xFFFFFF);
			g.setFont(GameConsts.font_N);
			if (dialogue1 != null) {
				if (dialogue1.length() > 0) {
					// Only the first current1 characters are drawn, which gives the typewriter
					// effect; the second line sits 44 units lower.
					drawSubstring(g, dialogue1, 0, current1, 300, 609, 0);
				}
			}
			if (dialogue2 != null) {
				if (dialogue2.length() > 0) {
					drawSubstring(g, dialogue2, 0, current2, 300, 653, 0);
				}
			}
		}

		/**
		 * Coordinates are in design units and are scaled to the screen by ImageFactory.sx and sy.
		 */
		public void drawSubstring(Graphics g, String text, int offset, int len,
				int x, int y, int anchor) {
			g.drawSubstring(text, offset, len,
					(int) (x * ImageFactory.sx),
					(int) (y * ImageFactory.sy), anchor);
		}

		/**
		 * A locked box starts at lockDialogues[gameType], which is 0 here; otherwise it shows the
		 * welcome line and marks isNew so the hint follows it.
		 */
		private void init() {
			if (isLock) {
				createBootBox(lockDialogues[gameType]);
			} else {
				isNew = true;
				createBootBox(welcomeBackDialogue);
			}
		}

		public Logger() {
		}

		/**
		 * isFirst turns on the five-step lock sequence; dialogues from this constructor type at
		 * speed 2.
		 */
		public Logger(boolean isFirst) {
			this.isFirst = isFirst;
			if (isFirst) {
				isLock = true;
			}
			dialogueSpeed = 2;
			init();
		}

		public boolean isLock() {
			return isLock;
		}

		public void setLock(boolean isLock) {
			this.isLock = isLock;
		}

		/**
		 * Splits text after 13 characters: a 20-character string gives a 13-character first line
		 * and a 7-character second line, and a shorter one leaves the second line empty.
		 */
		private void createBootBox(String str) {
			String str2 = "";
			if (str.length() > 13) {
				str2 = str.substring(13, str.length());
				str = str.substring(0, 13);
			}

			current1 = 0;
			current2 = 0;

			if (str != null) {
				if (str.length() > 0) {
					dialogue1 = str;
					dialogueNum1 = dialogue1.length();
				}
			}

			dialogue2 = str2;
			if (dialogue2 != null && dialogue2.length() > 0) {
				dialogueNum2 = dialogue2.length();
			} else {
				dialogueNum2 = 0;
			}

			// Restarts the typewriter from the first character of both lines.
			conversation = true;

			frame = 0;
		}

		/**
		 * Builds the join prompt from the outer name and types it at one character per update.
		 */
		public void createPromote(int hero) {
			createBootBox(name + "奥特曼想要加入战斗,是否同意");
			dialogueSpeed = 0;

			isNew = false;
		}

		/**
		 * Replaces the join prompt with the current hint once the hero has left.
		 */
		public void createPromote() {
			createBootBox(dialogue[selIndex]);
			dialogueSpeed = 0;

			isNew = false;
		}

		/**
		 * While locked, Logger's own gameType steps through lockDialogues; after index 4 it
		 * reaches 5, the hint for selIndex is shown and the lock is cleared.
		 */
		private void doAction() {
			if (isLock) {
				if (gameType < 5) {
					if (conversation) {
						current1 = dialogueNum1;
						current2 = dialogueNum2;
						conversation = false;
					}
					gameType++;
					if (gameType > (5 - 1)) {
						createBootBox(dialogue[selIndex]);
						dialogueSpeed = 0;

						isLock = false;
					} else {
						createBootBox(lockDialogues[gameType]);
					}
				}
			} else {
				if (isNew) {
					createBootBox(dialogue[selIndex]);
					dialogueSpeed = 0;

					isNew = false;
				}
			}
		}

		private void paint(Graphics g) {
			paintBoot(g);
		}

		/**
		 * Separate from HallUi.gameType: counts lock dialogues from 0 to 5.
		 */
		private int gameType;

		private String dialogue1;

		private int dialogueNum1;

		private int current1;

		private String dialogue2;

		private int dialogueNum2;

		private int current2;

		private boolean conversation;

		private int frame;

		private int frame2;

		private int dialogueSpeed;

		private boolean isLock;

		private boolean isNew;

		private boolean isFirst;

		private String[] lockDialogues = { "欢迎来到光之国,年轻人。", "年轻人,光之国遭到了邪恶宇宙人的袭击,形势危急!",
				"现在只有你能解救光之国,击退强敌!", "我将授予你初代奥特曼的力量,尽情战斗吧!",
				"光之国就靠你来守护了,加油,年轻人", };

		private String welcomeBackDialogue = "欢迎回到光之国,年轻人!";

		private String[] dialogue = { "奥特军团可以使用碎片强化英雄和必杀哦!",
				"时空之门中有各种危险的怪兽,快去挑战他们吧!", "训练场可以使军团全员获得能力的提升!",
				"星际秘境可以与世界各地的玩家战斗,角逐最强奥特曼!", "奥特事件有大量好礼相送,让你在时空之门横着走!" };
	}

	/**
	 * Each of these is created once by its create method.
	 */
	public Build build;

	public UpUi upUi;

	public Logger logger;

	/**
	 * Promotion state: 0 idle, 1 hero sliding in, 2 prompt waiting, 3 hero sliding out; paint
	 * hides the dialogue in states 1 and 3.
	 */
	private int gameType;

	public int getViewSize() {
		return viewSize;
	}

	public void setViewSize(int viewSize) {
		this.viewSize = viewSize;
	}

	public void createUpUi() {
		if (upUi == null) {
			upUi = new UpUi(selIndex);
		}
	}

	public void createLogger(boolean isFirst) {
		if (logger == null) {
			logger = new Logger(isFirst);
		}
	}

	public void updateGift(int gift) {
		if (build != null) {
			build.setGift(gift);
		}
	}

	public void createBuild(int gold, int diamond, int gift) {
		if (build == null) {
			build = new Build(gold, diamond, gift);
		}
	}

	/**
	 * Index 0 adds num to pending gold; any other index sets pending diamond to num.
	 */
	public void updateBuild(int index, int num) {
		if (build != null) {
			if (index == 0) {
				build.setGoldTotal(num);
			} else {
				build.setDiamondTotal(num);
			}
		}
	}

	/**
	 * Draw order sets layering: background, highlighted entry, currency bar and hero, dialogue,
	 * then the finger on top.
	 */
	public void paint(Graphics g) {
		if (build != null) {
			build.paintBg(g);
		}
		if (upUi != null) {
			upUi.paint(g);
		}
		if (build != null) {
			build.paint(g);
		}
		if (logger != null && getGameType() != 1 && getGameType() != 3) {
			logger.paint(g);
		}
		if (upUi != null) {
			if (viewSize == 0) {
				upUi.fingerPaint(g);
			}
		}
	}

	public void Release() {
		if (build != null) {
			build.Release();
		}
		if (upUi != null) {
			upUi.Release();
		}
	}

	public void update() {
		if (build != null) {
			build.update();
		}
		if (upUi != null) {
			upUi.update();
		}
		if (logger != null) {
			logger.update();
		}
	}

	/**
	 * Loads the hall images and number sprite, tweens the gold and diamond counters, and moves the
	 * hero through the promotion states.
	 */
	public class Build {

		private int gold;
		private int diamond;
		private int gift;

		/**
		 * Amounts still to be added to the shown counters by update.
		 */
		private int goldTotal;
		private int diamondTotal;

		private int goldEveryUp;
		private int diamondEveryUp;

		private Image dtimg;

		private Image atimg;

		private Image hallimg;

		private Image diagimg;

		private Image heroImg;

		private Image but;

		private Image butSel;

		private int heroX;

		private SpriteX lvNum;

		private int speed;

		public Build() {
			speed = 20;
			init();
		}

		public Build(int g, int d, int gft) {
			speed = 20;
			gold = g;
			diamond = d;
			gift = gft;
			init();
		}

		public int getGift() {
			return gift;
		}

		public void setGift(int gift) {
			this.gift = gift;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public int getDiamond() {
			return diamond;
		}

		public void setDiamond(int diamond) {
			this.diamond += diamond;
		}

		public int getGoldTotal() {
			return goldTotal;
		}

		public void setGoldTotal(int goldTotal) {
			this.goldTotal += goldTotal;
		}

		public int getDiamondTotal() {
			return diamondTotal;
		}

		public void setDiamondTotal(int diamondTotal) {
			this.diamondTotal = diamondTotal;
		}

		private void init() {
			dtimg = ImageCache
					.createImage("/hall/dt1.png", false, false);

			atimg = ImageCache
					.createImage("/anu/plot/plot1.png", false, false);

			diagimg = ImageCache
					.createImage("/hall/diagl.png", false, false);

			hallimg = ImageCache.createImage("/bg/hallBg.jpg",
						false, false);

			try {
				Image numImg = ImageCache.createImage("/ui/num1.png",
						(byte) 1, false);
				lvNum = new SpriteX(
						"/sprite/num1.sprite", numImg, false);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void heroInit(int heroIndex) {
			heroImg = ImageCache.createImage(
					"/hero/atman" + (heroIndex + 1) + ".png", false, false);

			but = ImageCache.createImage("/hall/but1.png", false,
					false);

			butSel = ImageCache
					.createImage("/ui/hallButSel.png", false, false);

			setGameType(1);
		}

		private void paintBg(Graphics g) {
			ImageFactory.drawImage(g, hallimg, 0, 0, 0, false);
		}

		private void paint(Graphics g) {
			ImageFactory.drawImage(g, dtimg, 40, 95, 0, false);
			ImageFactory.drawImage(g, diagimg, 0, 720, 0x24, false);

			if (heroImg != null) {
			// heroX runs from 0 to 400, so the hero is drawn from x = -400 (off screen) to 0.
			ImageFactory.drawImage(g, heroImg, heroX-400, 515+60,
						0, false);
			}

			int size = 10;

			// Moves the number 10 units left for each digit after the first: gold 1234 gives
			// getBate 3, so x = 858 - 30 = 828.
			BaseView.paintBySprite(g, lvNum, Integer.toString(gold), 858
					- (getBate(gold) * size), 58, 0, 0);
			BaseView.paintBySprite(g, lvNum, Integer.toString(diamond), 1112
					- (getBate(diamond) * size), 58, 0, 0);

			ImageFactory.drawImage(g, atimg, -80, 720, 0x24, false);
		}

		/**
		 * Each update adds half the pending amount plus one: pending 10 moves by 6, 3, then 1, and
		 * never goes below zero; a negative pending amount is cleared without being applied.
		 */
		private void update() {
			if (goldTotal != 0) {
				if (goldTotal > 0) {
					goldEveryUp = (goldTotal / 2) + 1;
					gold += goldEveryUp;
					goldTotal -= goldEveryUp;
				} else {
					goldTotal = 0;
				}
			}
			if (diamondTotal != 0) {
				if (diamondTotal > 0) {
					diamondEveryUp = (diamondTotal / 2) + 1;
					diamond += diamondEveryUp;
					diamondTotal -= diamondEveryUp;
				} else {
					diamondTotal = 0;
				}
			}

			// The hero moves 20 units per update, so sliding in or out takes 20 updates; the next
			// state is reached only if a Logger exists.
			switch (getGameType()) {
			case 1:
				if (heroX < 400) {
					heroX += speed;
				} else {
					if (logger != null) {
						logger.createPromote(heroIndex);
						setGameType(2);
					}
				}
				break;
			case 2:
				break;
			case 3:
				if (heroX > 0) {
					heroX -= speed;
				} else {
					if (logger != null) {
						logger.createPromote();
						heroImg = null;
						but = null;
						butSel = null;
						setGameType(0);
					}
				}
				break;
			case 4:
				break;
			}
		}

		private void Release() {
			if (heroImg != null) {
				heroImg = null;
				but = null;
				butSel = null;
			}
			atimg = null;
			hallimg = null;
			dtimg = null;
			diagimg = null;
			if (lvNum != null) {
				lvNum.destory();
			}
			lvNum = null;
		}

		/**
		 * Returns the digit count minus one, capped at 6; 0 for any number under 10, negatives
		 * included.
		 */
		public int getBate(int number) {
			int bet = 0;
			if (number < 10) {
				bet = 0;
			} else if (number < 100) {
				bet = 1;
			} else if (number < 1000) {
				bet = 2;
			} else if (number < 10000) {
				bet = 3;
			} else if (number < 100000) {
				bet = 4;
			} else if (number < 1000000) {
				bet = 5;
			} else {
				bet = 6;
			}
			return bet;
		}
	}

	/**
	 * Five hall entries placed at showObjPos, of which only the selected one is painted and
	 * animated, plus a finger placed at showhandPos for the same index.
	 */
	public class UpUi {
		private int[][] showObjPos = { { 280, 342 }, { 669, 459 },
				{ 1075, 307 }, { 567, 606 }, { 949, 664 }, };
		private int[][] showhandPos = { { 305, 390 }, { 645, 261 },
				{ 974, 341 }, { 586, 555 }, { 928, 607 }, };

		private L9Object[] showObj;

		private L9Object finger;

		private int selIndex;
		
		public UpUi(int indexSel) {
			this.selIndex = indexSel;
			init();
		}
		
		public int getSelIndex() {
			return selIndex;
		}

		/**
		 * The finger is built in the constructor, so this can be called as soon as the UpUi
		 * exists.
		 */
		public void setSelIndex(int selIndex) {
			this.selIndex = selIndex;
			finger.setPosX(showhandPos[selIndex][0]);
			finger.setPosY(showhandPos[selIndex][1]);
		}

		private void init() {
			// Both tables are registered before the objects that name them are created.
			ParserTbl.getInstance().defineMedia("data/tbl/hall.tbl");
			ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
			showObj = new L9Object[5];
			for (int i = 0; i < showObj.length; i++) {
				showObj[i] = new L9Object("tbl/hall" + (i+1),
						showObjPos[i][0], showObjPos[i][1]);
				showObj[i].setAnimation(0);
				showObj[i].setLoopOffSet(-1);
			}
			finger = new L9Object("tbl/finger",
					showhandPos[selIndex][0], showhandPos[selIndex][1]);
			finger.setAnimation(0);
			finger.setLoopOffSet(-1);
		}

		private void paint(Graphics g) {
			showObj[selIndex].paintFrame(g);
		}

		private void fingerPaint(Graphics g) {
			finger.paintFrame(g);
		}

		private void update() {
			finger.doAllFrame();

			showObj[selIndex].doAllFrame();
		}

		/**
		 * Each object's animation data is removed from MSDateManager under its object key before
		 * the reference is cleared.
		 */
		private void Release() {
			if (finger != null) {
				finger.removeDone();
				MSDateManager.getInstance().removeAnuDate(finger.getObjKey(),
						true);
				finger = null;
			}
			if (showObj != null) {
				for (int i = 0; i < showObj.length; i++) {
					showObj[i].removeDone();
					MSDateManager.getInstance().removeAnuDate(
							showObj[i].getObjKey(), true);
					showObj[i] = null;
				}
				showObj = null;
			}
		}
	}
}
