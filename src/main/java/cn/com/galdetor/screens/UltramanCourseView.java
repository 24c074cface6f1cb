/*
 * Course screen backed by UltramanCourseLogic; OnLoaded runs init on a new thread, and OnDrop adds
 * the menu, hall, course or match view according to getEnterWhichView.
 */
package cn.com.galdetor.screens;

import cn.com.galdetor.controller.BaseController;
import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.logic.UltramanCourseLogic;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.view.root.BaseView;

public class UltramanCourseView extends BaseView{
	
	public UltramanCourseView(MainCanvas midlet,boolean render,boolean needLogic){
		super(midlet, render, needLogic);
		
	}
	
	public void OnDrop(){
		
		// The course code adds a new instance of this same screen; a code matching none of the
		// four adds nothing.
		if(getEnterWhichView() == ENTER_ULTRAMAN_MENU_VIEW)
			getMain().addView( new MainMenuView( getMain() , true , true) );
		
		else if(getEnterWhichView() == ENTER_ULTRAMAN_HALL_VIEW)
			getMain().addView( new UltramanHallView( getMain() , true , true) );
		
		else if(getEnterWhichView() == ENTER_ULTRAMAN_COURSE_VIEW)
			getMain().addView( new UltramanCourseView( getMain() , true , true) );
		
		else if(getEnterWhichView() == ENTER_ULTRAMAN_MATCH_VIEW)
			getMain().addView( new UltramanMatchView( getMain() , true , true) );
		
	}
	
	/**
	 * Only drops this view; the following screen is chosen in OnDrop.
	 */
	public void doEnter() {
		getMain().dropView();
	}
	
	public  Controller initController(){
		return new BaseController(getMain(),this);
	}
	
	public  ParentLogic initParentLogic(){
		return new UltramanCourseLogic( this);
	}
	
	@Override  
     public  void OnLoaded(){
         
         // Unlike the main menu, init runs without checking isLoad(); exceptions are printed, not
         // rethrown.
         new Thread(new Runnable(){
             public void run(){  
                 try {
					UltramanCourseView.this.init();
				} catch (Exception e) {
					e.printStackTrace();
				}
             }                             
         }).start();
         
     }

}
