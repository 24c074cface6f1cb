/*
 * Game screen backed by UltramanGameLogic. It loads through init on a background thread, and on
 * drop it adds the menu, hall, upgrade, train or game view that getEnterWhichView names.
 */
package cn.com.galdetor.screens;

import cn.com.galdetor.controller.BaseController;
import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.logic.UltramanGameLogic;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.view.root.BaseView;

public class UltramanGameView extends BaseView{
	
	public UltramanGameView( MainCanvas midlet,boolean render,boolean needLogic){
		super(midlet, render, needLogic);
		
	}
	
	public void OnDrop(){
		
		// Codes are checked in order and the first match wins; the game code adds a new game view
		// in place of this one, and other codes add nothing.
		if(getEnterWhichView() == ENTER_ULTRAMAN_MENU_VIEW)
			getMain().addView( new MainMenuView( getMain() , true , true) );
		
		else if(getEnterWhichView() == ENTER_ULTRAMAN_HALL_VIEW)
			getMain().addView( new UltramanHallView( getMain() , true , true) );
		
		else if(getEnterWhichView() == ENTER_ULTRAMAN_UPGRADE_VIEW)
			getMain().addView( new UltramanUpgradeView( getMain() , true , true) );
		
		else if(getEnterWhichView() == ENTER_ULTRAMAN_TRAIN_VIEW)
			getMain().addView( new UltramanTrainView( getMain() , true , true) );
		else if(getEnterWhichView() == ENTER_ULTRAMAN_GAME_VIEW)
			getMain().addView( new UltramanGameView( getMain() , true , true) );
		
	}
	
	/**
	 * Only drops the view; which screen follows is decided in OnDrop.
	 */
	public void doEnter() {
		getMain().dropView();
	}
	
	public  Controller initController(){
		return new BaseController(getMain(),this);
	}
	
	public  ParentLogic initParentLogic(){
		return new UltramanGameLogic(this);
	}
	
	@Override  
     public  void OnLoaded(){
         
         // Each call to OnLoaded starts a new thread running init, with no isLoad() check;
         // exceptions are printed, not rethrown.
         new Thread(new Runnable(){
             public void run(){  
                 try {
					UltramanGameView.this.init();
				} catch (Exception e) {
					e.printStackTrace();
				}
             }                             
         }).start();
         
     }

}
