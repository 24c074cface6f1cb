/*
 * Password dialog. Digits held as PassWord objects in manPassWord are drawn with a blinking
 * cursor, and SURE joins them into a string and compares it with a fixed code. A match sets
 * Main.IS_FREE and closes the box. A mismatch shows an error line that update clears after about
 * 21 frames.
 */
package cn.com.galdetor.screens.frame;

import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.controller.TheAdministratorController;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.view.password.PassWord;
import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

public class TheAdministratorFrame extends ParentFrame {
	private boolean isPassWord;
	private boolean isPasswordError;
	private int showPasswordErrorTime;
	private int cursorNum;
	/**
	 * Holds the digit entries in typed order. This class only reads and clears them, and OnDrop
	 * sets the field to null.
	 */
	public Vector manPassWord = new Vector();

	public TheAdministratorFrame(MainCanvas mainCanvas, String strWord,
			boolean isNameColor, int x, int y) {
		super(mainCanvas, strWord, isNameColor, x, y);
		setPassWord(true);
	}

	public Controller initController() {
		return new TheAdministratorController(getMain(), this);
	}

	/**
	 * Replaces the base paint, so no buttons and no AnalyseChar text are drawn; the message
	 * appears only when isNameColor is false.
	 */
	public void paint(Graphics g) {
		if (getImgBg() != null) {
			ImageFactory.drawImage(g, getImgBg(), 320, 265, 0x3);
		}
		if (!isNameColor()) {
			if (getStrWord() != null) {
				g.setFont(Main.font_L);
				BaseView.drawLineString(g, 320, 235, 250,
						getStrWord(), 0x1, 10);
			}
		}
		paintPassWord(g);
	}

	private void paintPassWord(Graphics g) {
		g.setColor(0x00ff00);
		g.setFont(Main.font_L);
		// Anchor 0x14 is TOP|LEFT, which puts the label at the background's left edge. Each digit
		// takes 17 units, so with 3 digits the cursor sits at 333.
		g.drawString("请输入密码：", 320 - (ImageFactory.getWidth(getImgBg())
				>> 1), 260, 0x14);
		if (isPassWord() && (cursorNum % 2 == 0)) {
			g.drawString("|", 282 + manPassWord.size() * 17, 260, 0x11);
		}
		if (manPassWord.size() > 0) {
			for (int i = 0; i < manPassWord.size(); i++) {
				PassWord pw = (PassWord) (manPassWord.elementAt(i));
				pw.paint(g, 280 + i * 17, 260);
			}
		}
		// 密码错误
		if (isPasswordError) {
			g.setColor(0xff0000);
			g.setFont(Main.font_L);
			g.drawString("密码错误！", 320, 290, 0x11);
		}
		// Resets the colour and font so later drawing does not inherit the green or red.
		g.setColor(Main.COLOR_BLACK);
		g.setFont(Main.font_S);
	}

	/**
	 * Does not call the base update, so the button blink counter stays still. cursorNum wraps from
	 * 100 to 1, and the cursor shows on even counts.
	 */
	public void update() {
		cursorNum++;
		if (cursorNum > 100) {
			cursorNum = 1;
		}
		if (isPasswordError) {
			showPasswordErrorTime++;
			if (showPasswordErrorTime > 20) {
				init();
			}
		}
	}

	public void OnDrop() {
		release();
		releasePassWord();
	}

	public void init() {
		isPasswordError = false;
		showPasswordErrorTime = 0;
	}

	public void releasePassWord() {
		if (manPassWord != null && manPassWord.size() > 0) {
			int size = manPassWord.size();
			// Always removes element 0, so the loop empties the vector in size steps.
			for (int i = 0; i < size; i++) {
				PassWord pw = (PassWord) (manPassWord.elementAt(0));
				manPassWord.removeElement(pw);
			}
		}
		manPassWord = null;
	}

	public Controller initController(MainCanvas mainCanvas) {
		return new TheAdministratorController(getMain(), this);
	}

	public void doAction() {
		if (getSelectionIdx() == SURE) {
			// Stays null when there are no digits, so equals fails and an empty entry counts as
			// wrong.
			String strPassWord = null;
			if (manPassWord != null && manPassWord.size() > 0) {
				strPassWord = "";
				for (int i = 0; i < manPassWord.size(); i++) {
					PassWord pw = (PassWord) (manPassWord.elementAt(i));
					strPassWord += Integer.toString(pw.getNum());
				}
			}
			if ("071800".equals(strPassWord)) {
				Main.IS_FREE = true;
				doEnter();
			} else {
				isPasswordError = true;
			}
		} else {
			doEnter();
		}
	}

	public boolean isPassWord() {
		return isPassWord;
	}

	public void setPassWord(boolean isPassWord) {
		this.isPassWord = isPassWord;
	}

	public boolean isPasswordError() {
		return isPasswordError;
	}

	public void setPasswordError(boolean isPasswordError) {
		this.isPasswordError = isPasswordError;
	}

}
