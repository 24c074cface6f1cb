/*
 * Short-lived tip box, separate from ParentFrame though it copies its fields. It draws a
 * background near the top of the screen and then either a plain wrapped string or an AnalyseChar
 * block. Each update advances a counter, and once it passes 30 the box drops itself. It has no
 * buttons, so doAction and doClose do nothing, and the selection fields are only stored.
 */
package cn.com.galdetor.screens.frame;

import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.controller.TipsFrameController;
import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.main.AnalyseChar;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class TipsFrameView extends BaseView {
	public static final byte SURE = 0x00;
	public static final byte CANCEL = 0x01;
	private boolean isNameColor;
	private Image imgBg;
	private String strWord;
	private byte selectionIdx;
	private AnalyseChar analyseChar;
	private int dropViewNum;
	private boolean isExit;
	private int frame;
	

	public TipsFrameView(MainCanvas mainCanvas, String strWord,
			boolean isNameColor, int x, int y) {
		super(mainCanvas, false, false);
		this.strWord = strWord;
		this.isNameColor = isNameColor;
		if (this.isNameColor) {
			// The last size argument is 223 - 130 = 93, smaller than the 223 that ParentFrame
			// passes.
			analyseChar = new AnalyseChar(strWord, x, y, 210, 223 - 130);
		}
		loadImage();
		setDropViewNum(1);
		setDisableParent(false);
	}

	public TipsFrameView(MainCanvas mainCanvas, String strWord,
			boolean isNameColor, int x, int y, boolean isNeedLogic) {
		super(mainCanvas, false, isNeedLogic);
		this.strWord = strWord;
		this.isNameColor = isNameColor;
		if (this.isNameColor) {
			analyseChar = new AnalyseChar(strWord, x, y, 210, 223 - 130);
		}
		loadImage();
		setDropViewNum(1);
		// initParentLogic returns null here, so a subclass must override it when logic is
		// requested.
		if (isNeedLogic()) {
			setLogic(initParentLogic());
		}
		setDisableParent(false);
	}

	public void loadImage() {
		imgBg = ImageCache.createImage("/frameImage/frame.png", false);
	}

	public ParentLogic initParentLogic() {
		return null;
	};

	public Controller initController() {
		return new TipsFrameController(getMain(), this);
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
		if (imgBg != null) {
			ImageFactory.drawImage(g, imgBg, 320,
					123, 0x3);
		}
	}
	
	/**
	 * isNameColor picks the path. False draws strWord with drawLineString; true draws the
	 * AnalyseChar, which exists only if the flag was set at construction.
	 */
	public void paintWord(Graphics g) {
		if (!isNameColor()) {
			if (strWord != null) {
				g.setFont(Main.font_L);
				BaseView.drawLineString(g, 320, 93, 280,
						strWord, 0x1, 10);
			}
		} else {
			if (analyseChar != null) {
				analyseChar.paint(g);
			}
		}
	}

	public void update() {
		updateOther();
	}

	// closes the tip automatically after a short time
	public void updateOther() {
		// The counter starts at 0, so doEnter first runs on the 31st update, and frame keeps
		// counting after that.
		frame++;
		if (frame> 30) {
			doEnter();
		}
	}

	public void OnDrop() {
		release();
		releaseOther();
	}

	public void releaseOther() {

	}
	
	/**
	 * Called from OnDrop before the empty releaseOther hook. Both references are cleared, and the
	 * null checks in paintBg1 and paintWord then skip drawing.
	 */
	public void release() {
		if (analyseChar != null) {
			analyseChar.release();
		}
		analyseChar = null;
		imgBg = null;
	}

	/**
	 * Unlike ParentFrame, this ignores dropViewNum and calls the no-argument dropView.
	 */
	public void doEnter() {
		getMain().dropView();
	}

	public void doClose() {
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

	public void doAction() {
		
	}
}
