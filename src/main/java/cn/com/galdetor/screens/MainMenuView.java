/*
 * Main menu screen that builds its MainMenuLogic, loads it in progress steps on a background
 * thread, paints through the logic, and on drop adds the next view chosen by getEnterWhichView.
 * How loading goes depends on DragonKingsMidlet.isFirstEnterMainMenuView: only the branch taken
 * when that flag is false also loads sound and clears the load and lock state.
 */
package cn.com.galdetor.screens;

import cn.com.galdetor.controller.BaseController;
import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.logic.MainMenuLogic;
import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.main.DragonKingsMidlet;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;

public class MainMenuView extends BaseView {

	public MainMenuView(MainCanvas midlet, boolean render,
			boolean needLogic) {
		super(midlet, render, needLogic);

		// When the view is not marked for loading, the logic is built here at once, because
		// OnLoaded runs init only while isLoad() is true.
		if (!isLoad()) {
			setLogic(initParentLogic());
			((MainMenuLogic) getLogic()).loadEnterGame();
			((MainMenuLogic) getLogic()).setSendSuccess(true);
		}
	}

	public void OnFoucs() {
		if (getLogic() != null)
			((MainMenuLogic) getLogic()).releaseTemp();
	}

	/**
	 * Adds the hall, plot or game view that matches getEnterWhichView; any other value adds
	 * nothing.
	 */
	public void OnDrop() {

		if (getEnterWhichView() == ENTER_ULTRAMAN_HALL_VIEW)
			getMain().addView(new UltramanHallView(getMain(), true, true));

		else if(getEnterWhichView() == ENTER_ULTRAMAN_PLOT_VIEW)
			getMain().addView(new UltramanPlotView( getMain() , true , true));
		
		else if(getEnterWhichView() == ENTER_ULTRAMAN_GAME_VIEW)
			getMain().addView(new UltramanGameView( getMain() , true , true));
		  
	}

	public void paint(Graphics g) {

		// Unless the flag is set, only the logic paints, and only when this view needs logic and
		// has it; with the flag set, the base class paints.
		if (!DragonKingsMidlet.isFirstEnterMainMenuView) {
			if (isNeedLogic() && getLogic() != null) {
				getLogic().paint(g);
			}
		}

		else
			super.paint(g);
	}

	public void doEnter() {
		getMain().dropView();
	}

	public Controller initController() {
		return new BaseController(getMain(), this);
	}

	public ParentLogic initParentLogic() {
		return new MainMenuLogic(this);
	}

	public void loadSound() {

	}

	public void init() throws Exception {
		
		if (!DragonKingsMidlet.isFirstEnterMainMenuView) {
			setLogic(initParentLogic());
			Thread.sleep(100);
			// In each branch the first progress arguments add up to 100: 10, 30, 20, 20, 10 and
			// 10.
			addProgress((byte) 10, 10);
			getLogic().loadImage();
			addProgress((byte) 30, 10);
			Thread.sleep(100);
			getLogic().loadSprite();
			addProgress((byte) 20, 10);
			Thread.sleep(100);
			getLogic().init();
			addProgress((byte) 20, 10);
			Thread.sleep(100);
			
			((MainMenuLogic) getLogic()).loadEnterGame();
			addProgress((byte) 10, 99);
			Thread.sleep(500);
			loadSound();
			addProgress((byte) 10, 100);
			
			((MainMenuLogic) getLogic()).setSendSuccess(true);
			setLoad(false);
			doLock(false);
		} else {
			setLogic(initParentLogic());
			addProgress((byte) 10, 10);
			getLogic().loadImage();
			addProgress((byte) 30, 10);
			Thread.sleep(200);
			getLogic().loadSprite();
			addProgress((byte) 20, 10);
			getLogic().init();
			addProgress((byte) 20, 10);
			Thread.sleep(300);
			
			((MainMenuLogic) getLogic()).loadEnterGame();
			addProgress((byte) 10, 99);
			Thread.sleep(300);
			addProgress((byte) 10, 100);
			
			((MainMenuLogic) getLogic()).setSendSuccess(true);
		}
	}

	public void OnLoaded() {

		// Runs init off the calling thread, and only while the view is still marked for loading;
		// exceptions are only printed.
		new Thread(new Runnable() {
			public void run() {
				try {
					if (isLoad())
						MainMenuView.this.init();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

}
