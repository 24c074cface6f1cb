/*
 * Hall screen backed by UltramanHallLogic. It loads through init on a background thread, and on
 * drop it can add the menu, upgrade, pick-off, train or course view.
 */
package cn.com.galdetor.screens;

import cn.com.galdetor.controller.BaseController;
import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.logic.UltramanHallLogic;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.view.root.BaseView;

public class UltramanHallView extends BaseView{
	
	public UltramanHallView(MainCanvas midlet,boolean render,boolean needLogic){
		super(midlet, render, needLogic);
		
	}
	
	public void OnDrop(){
		
		// The first code that matches getEnterWhichView picks the view to add; a code matching
		// none of the five adds no view.
		if(getEnterWhichView() == ENTER_ULTRAMAN_MENU_VIEW)
			getMain().addView( new MainMenuView( getMain() , true , true) );
		
		else if(getEnterWhichView() == ENTER_ULTRAMAN_UPGRADE_VIEW)
			getMain().addView( new UltramanUpgradeView( getMain() , true , true) );
		
		else if(getEnterWhichView() == ENTER_ULTRAMAN_PICKOFF_VIEW)
			getMain().addView( new UltramanPickOffView( getMain() , true , true) );
		
		else if(getEnterWhichView() == ENTER_ULTRAMAN_TRAIN_VIEW)
			getMain().addView( new UltramanTrainView( getMain() , true , true) );
		
		else if(getEnterWhichView() == ENTER_ULTRAMAN_COURSE_VIEW)
			getMain().addView( new UltramanCourseView( getMain() , true , true) );
		
	}
	
	/**
	 * Removes this view from the main canvas and adds nothing itself; the successor comes from
	 * OnDrop.
	 */
	public void doEnter() {
		getMain().dropView();
	}
	
	public  Controller initController(){
		return new BaseController(getMain(),this);
	}
	
	public  ParentLogic initParentLogic(){
		return new UltramanHallLogic(this);
	}
	
	@Override  
     public  void OnLoaded(){
         
         // init runs on its own thread so loading does not block the caller; any exception is only
         // printed.
         new Thread(new Runnable(){
             public void run(){  
                 try {
					UltramanHallView.this.init();
				} catch (Exception e) {
					e.printStackTrace();
				}
             }                             
         }).start();
         
     }

}
