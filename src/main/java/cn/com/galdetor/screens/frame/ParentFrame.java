/*
 * Base two-button confirmation dialog. It draws a background, a message line, two blinking buttons
 * and an optional AnalyseChar text block, and it tracks which button is selected. update advances
 * the frame counter that drives the blink, and OnDrop frees the images. Subclasses change
 * behaviour through the hooks paintOther, updateOther, releaseOther, loadImage, initParentLogic
 * and doAction.
 */
package cn.com.galdetor.screens.frame;

import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.controller.ParentFrameController;
import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.main.AnalyseChar;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class ParentFrame extends BaseView {
	public static final byte SURE = 0x00;
	public static final byte CANCEL = 0x01;
	private boolean isNameColor;
	private Image imgBg;
	private String strWord;
	private byte selectionIdx;
	private Image but1;
	private Image but2;
	private AnalyseChar analyseChar;
	private int dropViewNum;
	private boolean isExit;
	private int frame;

	/**
	 * Parallel tables read at index - 1 by the first constructor, so an item name, its gold price
	 * and its money price share the same position.
	 */
	private String[] str = new String[] { "开通赛文奥特曼", "开通赛罗奥特曼", "开通迪迦奥特曼",
			"开通贝利亚奥特曼", "购买钻石", "购买大礼包", "购买补签", "强化奥特曼", "强化必杀技", "训练奥特曼",
			"购买血瓶", "购买必杀技", "购买复活", "购买金币", "使用合体","购买首充大礼包" };

	private String[] prices = new String[] { "300", "500", "700", "900", "500",
			"600", "500", "100", "500", "2000", "100", "200", "500", "200",
			"500","600" };

	private String[] mPayMoney = new String[] { "3", "5", "8", "10", "5", "10",
			"3", "3", "3", "5", "1", "1", "1", "5", "1", "10" };

	/**
	 * index is 1-based and must lie in 1..16, or the array reads throw. For example, index 5 gives
	 * the text 确认花费500金币购买钻石. No AnalyseChar is made here, so only paintBg1 draws this text.
	 */
	public ParentFrame(MainCanvas mainCanvas, int index, boolean isNameColor,
			int x, int y) {
		super(mainCanvas, false, false);
		this.strWord = "确认花费" + mPayMoney[index - 1] + "元"
				+ str[index - 1];
		strWord = "确认花费" + prices[index - 1] + "金币" + str[index - 1];
		loadImage();
		setDropViewNum(1);
		setDisableParent(true);
	}

	/**
	 * loadImage runs inside the constructor, before any subclass fields are assigned, so overrides
	 * must not depend on them.
	 */
	public ParentFrame(MainCanvas mainCanvas, String strWord,
			boolean isNameColor, int x, int y) {
		super(mainCanvas, false, false);
		this.strWord = strWord;
		this.isNameColor = isNameColor;
		if (this.isNameColor) {
			analyseChar = new AnalyseChar(strWord, x, y, 210, 223);
		}
		loadImage();
		setDropViewNum(1);
		setDisableParent(true);
	}

	public ParentFrame(MainCanvas mainCanvas, String strWord,
			boolean isNameColor, int x, int y, boolean isNeedLogic) {
		super(mainCanvas, false, isNeedLogic);
		this.strWord = strWord;
		this.isNameColor = isNameColor;
		if (this.isNameColor) {
			analyseChar = new AnalyseChar(strWord, x, y, 210, 223);
		}
		loadImage();
		setDropViewNum(1);
		// Logic is installed only when requested. initParentLogic returns null here, so a subclass
		// that asks for logic has to override it.
		if (isNeedLogic()) {
			setLogic(initParentLogic());
		}
		setDisableParent(true);

	}

	public void loadImage() {
		setImgBg(ImageCache.createImage("/DB/frame.png", false, false));
		but1 = ImageCache.createImage("/DB/but1.png", false, false);
		but2 = ImageCache.createImage("/DB/but2.png", false, false);
	}

	public ParentLogic initParentLogic() {
		return null;
	};

	public Controller initController() {
		return new ParentFrameController(getMain(), this);
	}

	public boolean disableParent() {
		return isDisableParent();
	}

	public void paint(Graphics g) {
		paintBg(g);
		paintWord(g);
	}

	public void paintOther(Graphics g) {

	}

	public void paintBg(Graphics g) {
		paintBg1(g);
		paintOther(g);
	}

	public void paintBg1(Graphics g) {
		if (getImgBg() != null) {
			// The text x starts at 640 and moves left 13 units per character, so a 10-character
			// message starts at 510.
			ImageFactory.drawImage(g, imgBg, 640, 320, 0x3);
			g.setColor(Main.COLOR_WHITE);
			g.setFont(GameConsts.font_N);
			drawString(g, strWord, 640 - strWord.length() * 13, 280, 0);
			// frame % 2 alternates on each update, which makes the selected button flip between
			// its two image halves.
			drawBlinkBut5(g, but1, 520, 470, (getSelectionIdx() == SURE), frame
					% 2);
			drawBlinkBut5(g, but2, 760, 470, (getSelectionIdx() == CANCEL), frame
					% 2);
		}
	}

	/**
	 * Each button image holds two states stacked vertically, each half the height. A selected
	 * button reads from y 0 or drawHeight depending on frame; an unselected one always reads the
	 * lower half. For an 80-pixel image drawHeight is 40, so a selected button on an odd frame
	 * shows rows 40 to 79.
	 */
	public void drawBlinkBut5(Graphics g, Image img, int x, int y,
			boolean selected, int frame) {
		int drawWidth = ImageFactory.getWidth(img);
		int drawHeight = ImageFactory.getHeight(img) / 2;
		if (selected) {
			ImageFactory.drawRegion(g, img, 0, (frame % 2) * drawHeight, drawWidth,
					drawHeight, 0, x, y, 0x3);
		} else {
			ImageFactory.drawRegion(g, img, 0, drawHeight, drawWidth, drawHeight,
					0, x, y, 0x3);
		}
	}

	/**
	 * Coordinates are given in design units and scaled by ImageFactory.sx and sy before drawing.
	 */
	public void drawString(Graphics g, String str, int x, int y, int anc) {
		g.drawString(str, (int) (x * ImageFactory.sx),
				(int) (y * ImageFactory.sy), anc);
	}

	public void paintWord(Graphics g) {
		if (isNameColor() && analyseChar != null) {
			analyseChar.paint(g);
		}
	}

	/**
	 * Subclass work runs before the counter moves. Resetting to 0 after 1,000,000 keeps the int
	 * from growing without bound.
	 */
	public void update() {
		updateOther();
		frame++;
		if (frame > 1000000) {
			frame = 0;
		}
	}

	public void updateOther() {

	}

	public void OnDrop() {
		release();
		releaseOther();
	}

	public void releaseOther() {

	}

	public void release() {
		if (analyseChar != null) {
			analyseChar.release();
		}
		analyseChar = null;
		imgBg = null;
	}

	/**
	 * dropViewNum is 1 after each constructor here unless a subclass changes it.
	 */
	public void doEnter() {
		getMain().dropView(getDropViewNum(), true);
	}

	public void doClose() {
		setExit(true);
		doEnter();
	}

	/**
	 * There are only two choices: next moves to CANCEL and up moves to SURE, and neither wraps
	 * around.
	 */
	public void nextIndex() {
		if (selectionIdx == CANCEL) {
			return;
		}
		selectionIdx = CANCEL;
	}

	public void upIndex() {
		if (selectionIdx == SURE) {
			return;
		}
		selectionIdx = SURE;
	}

	public void doAction() {
		doEnter();
	}

	public void setImgBg(Image img) {
		this.imgBg = img;
	}

	public Image getImgBg() {
		return imgBg;
	}

	public boolean isNameColor() {
		return isNameColor;
	}

	public void setNameColor(boolean b) {
		this.isNameColor = b;
	}

	public byte getSelectionIdx() {
		return selectionIdx;
	}

	public void setSelectionIdx(byte selectionIdx) {
		this.selectionIdx = selectionIdx;
	}

	public String getStrWord() {
		return strWord;
	}

	public void setStrWord(String strWord) {
		this.strWord = strWord;
	}

	public int getDropViewNum() {
		return dropViewNum;
	}

	public void setDropViewNum(int dropViewNum) {
		this.dropViewNum = dropViewNum;
	}

	public AnalyseChar getAnalyseChar() {
		return analyseChar;
	}

	public boolean isExit() {
		return isExit;
	}

	public void setExit(boolean isExit) {
		this.isExit = isExit;
	}
}
