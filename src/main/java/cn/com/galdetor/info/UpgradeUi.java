/*
 * Shows a two-button confirmation dialog when the player lacks fragments or gold, driven by either
 * an upgrade logic or a training logic. The constructor used fixes gameMode, which decides which
 * owner gets the prompt text and the button actions. init must run before paint, which draws the
 * frame, the prompt and both buttons, with a select box around the chosen one. Left and right pick
 * a button and fire acts on it. update advances frame, whose parity alternates the select box
 * colour.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.logic.UltramanTrainLogic;
import cn.com.galdetor.logic.UltramanUpgradeLogic;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class UpgradeUi {
	private int selIndex = 0;
	private Image but[];
	private Image imageSelectBoxBlue;// 光圈 图片
	private Image imageSelectBoxYellow;// 光圈 图片
	private Image bg;// 边框 图片
	private int frame;

	private UltramanTrainLogic tlogic;
	private int gameType;// 0碎片不足   1金币不足
	private int gameMode;// 0升级  1训练
	private UltramanUpgradeLogic  logic;
	/**
	 * Upgrade mode: gameType chooses the prompt, 0 for fragments and 1 for gold, and is passed
	 * back to logic.buyGold on fire.
	 */
	public UpgradeUi(UltramanUpgradeLogic  logic,int gameType) {
		this.logic = logic;
		this.gameType=gameType;
		gameMode=0;
		init();
	}
	/**
	 * Training mode always shows the gold prompt; logic stays null, so every call in this mode
	 * goes through tlogic.
	 */
	public UpgradeUi(UltramanTrainLogic tlogic) {
		this.tlogic=tlogic;
		gameType=1;
		gameMode=1;
		init();
	}
	public void init() {
		imageSelectBoxBlue = ImageCache
				.createImage("/ui/image_select_box_blue.png");//蓝
		imageSelectBoxYellow=ImageCache
				.createImage("/ui/image_select_box_yellow.png");//黄
		 bg = ImageCache.createImage("/DB/frame.png", false, false);
		but = new Image[2];
		for (int i = 0; i < but.length; i++) {
			but[i] = ImageCache.createImage("/ui/btn" + (i + 1) + ".png",
					false, false);
		}
	}

	public void paint(Graphics g) {
		ImageFactory.drawImage(g, bg, 640, 360, 3, false);
		g.setColor(0xffffff);
		g.setFont(GameConsts.font_M);
		// gameType 0 only calls logic; gameType 1 picks logic or tlogic by gameMode.
		if (gameType==0) {
		    logic.drawString(g, "碎片不足,",460, 280, 0);
		    logic.drawString(g, "是否进入星际秘境？", 460,340,0);
		}else if(gameType==1) {
			if (gameMode==0) {
			    logic.drawString(g, "金币不足？", 460, 280, 0);
			    logic.drawString(g, "是否进入时空之门？",460, 340, 0);
			}else {
			    tlogic.drawString(g, "金币不足？",460, 280, 0);
			    tlogic.drawString(g, "是否进入时空之门？", 460,340, 0);
			}
		
		}
		// Buttons sit at x 540 and 740 (540 + i * 200); the select box is drawn over the selected
		// one, 5 px higher.
		for (int i = 0; i < but.length; i++) {
			if (i == selIndex) {
				drawBlinkBut6(g, but[i], 540 + i * 200, 470, i == selIndex,
						frame % 2);
				paintSelectBox(g, but[0], 1, 540 + i * 200, 465);
			} else {
				drawBlinkBut6(g, but[i], 540 + i * 200, 470, i == selIndex,
						frame % 2);
			}
		}
	}

	public void drawBlinkBut6(Graphics g, Image img, int x, int y,
			boolean blink, int frame) {
		int w = ImageFactory.getWidth(img);
		int h = ImageFactory.getHeight(img);
		if (blink) {
			ImageFactory.drawRegion(g, img, 0, 0, w, h, 0, x, y,
					Graphics.VCENTER | Graphics.HCENTER);
		} else {
			ImageFactory.drawRegion(g, img, 0, 0, w, h, 0, x, y,
					Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	public void paintSelectBox(Graphics g, Image img, int num, int x, int y) {
		// With num 1 the box size is the image size minus 10, and the overload below adds 40, so a
		// 100x60 button gets a 130x90 box.
		paintSelectBox(g, ImageFactory.getWidth(img) - 10,
				ImageFactory.getHeight(img) / num - 10, x, y);
	}

	public void paintSelectBox(Graphics g, int w, int h, int x, int y) 
	{	
		//   0   黄1 蓝
		if(frame%2==0){
			BaseView.paintSelectBox(g, imageSelectBoxYellow, w + 40, h + 40,
					x + 10, y + 15, frame);
		}else{
			BaseView.paintSelectBox(g, imageSelectBoxBlue, w + 40, h + 40,
					x + 10, y + 15, frame);
		}
	}

	public void Release() {
		imageSelectBoxBlue = null;
		imageSelectBoxYellow=null;
		bg = null;
		for (int i = 0; i < but.length; i++) {
			but[i] = null;
		}
		but = null;
	}

	public void keyLeft() {
		selIndex =0;
	}

	public void keyRight() {
		selIndex =1;

	}

	/**
	 * Button 0 asks the owner to buy gold and button 1 does the same as keyNum0, which exits
	 * through the owner.
	 */
	public void keyFire() {
		if (selIndex == 0) {
			if(gameMode==0){
				
				logic.buyGold(gameType);
		}else{
				
				tlogic.buyGold();
			}
		}else{
			keyNum0();
		}
	}
	public void keyNum0() {
		if(gameMode==0){
			
			logic.UpgradeExit();
	}else{
			
			tlogic.UpgradeExit();
		}
	}

	public void update() {
		frame++;
		// Wrapping keeps the counter from overflowing; 1000001 is odd and 0 is even, so the colour
		// still alternates across the wrap.
		if (frame > 1000000)
			frame = 0;
	}
}
