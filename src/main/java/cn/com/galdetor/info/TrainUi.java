/*
 * Shows a training dialog: a portrait and a text box whose two-line message the inner Logger types
 * out one character at a time. The outer object holds the selected training index and forwards
 * paint, update and release to the Logger, which exists only after createLogger is called. Logger
 * begins with an intro line. After that line is fully shown and has sat idle for more than 10
 * updates, or as soon as setSelIndex is called, Logger switches to the description for selIndex
 * and types it at full speed.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class TrainUi {
	/**
	 * Index into the six descriptions; it must stay within 0 to 5 when the Logger reads it.
	 */
	private int selIndex;
	public Logger logger;

	public TrainUi() {
	}

	public TrainUi(int selIndex) {
		this.selIndex = selIndex;
	}

	public void paint(Graphics g) {
		if (logger != null) {
			logger.paint(g);
		}
	}

	public void createLogger() {
		if (logger == null) {
			logger = new Logger();
		}
	}

	/**
	 * Setting the index also restarts the typed text with the matching description.
	 */
	public void setSelIndex(int selIndex) {
		this.selIndex = selIndex;
		if (logger != null) {
			logger.updateDialogue();
		}
	}

	public void update() {
		if (logger != null) {
			logger.update();
		}
	}

	public void release() {
		if (logger != null) {
			logger.release();
		}
	}

	public class Logger {
		private boolean isLock;
		private String introText = "来强化自己吧,年轻人!";
		// 对话框
		private String[] dialogue = {
				"体能训练能使你的体魄魁梧奇伟,增加全员血量!",
				"铁壁训练能使你的防御变成铜墙铁壁,增加全员防御!",
				"威能训练能使你的攻击威力剧增,增加全员攻击!",
				"狂暴训练能使你的精神斗志昂扬,增加全员暴击!",
				"影子训练能使你的身影如同鬼魅,增加全员闪避!",
				"意志训练能使你的性格坚韧不拔,增加全员伤免!" };
		private String dialogue1;
		private String dialogue2;
		/**
		 * Updates per revealed character: with 2, a character appears every second update; with 0,
		 * one appears every update.
		 */
		private int dialogueSpeed = 2;
		private boolean conversation;
		private int frame;
		private int frame2;

		private int dialogueNum1;
		private int dialogueNum2;
		private int current1;
		private int current2;
		/**
		 * Counts doAction calls while locked; once it passes 4, the description is shown and the
		 * lock is released.
		 */
		private int gameType;
		/**
		 * True while the intro line is showing and has not yet been replaced by a description.
		 */
		private boolean isNew;
		private Image atimg;
		private Image diagimg;
		private boolean isFirst;

		public Logger() {
			init();
		}

		public boolean isLock() {
			return isLock;
		}

		public void setLock(boolean isLock) {
			this.isLock = isLock;
		}

		private void updateDialogue() {
			createBootBox(dialogue[selIndex]);
			if (isNew) {
				dialogueSpeed = 0;
				isNew = false;
			}
		}

		private void init() {
			if (!isLock) {
				isNew = true;
				createBootBox(introText);
			}
			atimg = ImageCache.createImage("/anu/plot/plot1.png", false, false);
			diagimg = ImageCache.createImage("/hall/diagl.png", false, false);
		}

		private void paint(Graphics g) {
			ImageFactory.drawImage(g, diagimg, 0, 720, Graphics.BOTTOM
					| Graphics.LEFT, false);
			ImageFactory.drawImage(g, atimg, -80, 720, Graphics.BOTTOM
					| Graphics.LEFT, false);
			paintBoot(g);
		}

		private void paintBoot(Graphics g) {
			g.setColor(0xffffff);
			g.setFont(GameConsts.font_N);
			if (dialogue1 != null && dialogue1.length() > 0) {
				drawSubstring(g, dialogue1, 0, current1, 300, 609, 0);
			}
			if (dialogue2 != null && dialogue2.length() > 0) {
				drawSubstring(g, dialogue2, 0, current2, 300, 653, 0);
			}
		}

		/**
		 * Coordinates are in design pixels and are scaled by ImageFactory.sx and sy before
		 * drawing.
		 */
		public void drawSubstring(Graphics g, String str, int offset, int len,
				int x, int y, int anchor) {

			g.drawSubstring(str, offset, len,
					(int) (x * ImageFactory.sx),
					(int) (y * ImageFactory.sy), anchor);

		}

		private void doAction() {
			if (isLock) {
				if (gameType < 5) {
					if (conversation) {
						current1 = dialogueNum1;
						current2 = dialogueNum2;
						conversation = false;
					}

					gameType++;
					if (gameType > 4) {
						createBootBox(dialogue[selIndex]);
						dialogueSpeed = 0;
						isLock = false;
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

		/**
		 * Splits the text at 13 characters, so a 22-character string becomes lines of 13 and 9,
		 * and restarts the reveal from zero. An empty string keeps the previous first line and its
		 * length.
		 */
		private void createBootBox(String str) {
			String dialogue1 = str;
			String dialogue2 = "";
			if (dialogue1.length() > 13) {
				dialogue1 = dialogue1.substring(0, 13);
				dialogue2 = str.substring(13, str.length());
			}

			current1 = 0;
			current2 = 0;
			if (dialogue1 != null && dialogue1.length() > 0) {
				this.dialogue1 = dialogue1;
				dialogueNum1 = this.dialogue1.length();
			}
			this.dialogue2 = dialogue2;
			if (dialogue2 != null && dialogue2.length() > 0) {
				dialogueNum2 = this.dialogue2.length();
			} else {
				dialogueNum2 = 0;
			}
			conversation = true;
			frame = 0;
		}

		private void update() {
			// Idle time is counted only after the text is fully typed; more than 10 such updates
			// trigger doAction.
			if (isLock || isNew) {
				if (!conversation) {
					frame2++;
					if (frame2 > 10) {
						doAction();
					}
				} else {
					frame2 = 0;
				}
			}

			// 逐字显示对话
			if (conversation) {
				// Reveals the first line completely before starting the second; conversation ends
				// once both counters reach their line lengths.
				frame++;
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

		public void release() {
			atimg = null;
			diagimg = null;
		}
	}

}
