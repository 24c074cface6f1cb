/*
 * Training screen backed by UltramanTrainLogic. It loads through init on a background thread, and
 * on drop it adds the menu, hall or pick-off view that getEnterWhichView names.
 */
package cn.com.galdetor.screens;

import cn.com.galdetor.controller.BaseController;
import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.logic.UltramanTrainLogic;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.view.root.BaseView;

public class UltramanTrainView extends BaseView{
	
	
	public UltramanTrainView(MainCanvas midlet,boolean render,boolean needLogic){
		super(midlet, render , needLogic);
		
	}
	
	public void OnDrop(){
		
		// Checked in order; a code matching none of the three leaves nothing added.
		if(getEnterWhichView() == ENTER_ULTRAMAN_MENU_VIEW)
			getMain().addView( new MainMenuView( getMain() , true , true) );
		
		else if(getEnterWhichView() == ENTER_ULTRAMAN_HALL_VIEW)
			getMain().addView( new UltramanHallView( getMain() , true , true) );
		
		else if(getEnterWhichView() == ENTER_ULTRAMAN_PICKOFF_VIEW)
			getMain().addView( new UltramanPickOffView( getMain() , true , true) );
		
	}
	
	/**
	 * Drops this view without adding one; the successor is chosen in OnDrop.
	 */
	public void doEnter() {
		
		getMain().dropView();
		
	}
	
	public  Controller initController(){
		
		return new BaseController(getMain(),this);
	
	}
	
	public  ParentLogic initParentLogic(){
		
		return new UltramanTrainLogic(this);
	
	}
	
	@Override  
     public  void OnLoaded(){
         
         // init runs on a fresh thread with no isLoad() check, so each call to OnLoaded starts
         // another load; exceptions are printed.
         new Thread(new Runnable(){
             public void run(){  
                 try {
					UltramanTrainView.this.init();
				} catch (Exception e) {
					e.printStackTrace();
				}
             }                             
         }).start();
         
     }

}
