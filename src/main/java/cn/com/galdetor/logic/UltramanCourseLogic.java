/*
 * Drives the course screen. loadImage reads the chosen hero, progress, coins, role data and course
 * type from GameConsts, and builds a CourseUi whose constructor depends on the course type. Each
 * frame, updateAllObject and paint delegate to that CourseUi. While an exit dialog exists, it
 * takes updates and key input instead. formalFight writes the opponent data back into GameConsts
 * and then switches to the match view.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.heroOfChoice.ShootOver;
import cn.com.galdetor.info.CourseUi;
import cn.com.galdetor.info.GameExitUi;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//游戏界面
public class UltramanCourseLogic extends ParentLogic{
	private GameConsts gc;
	private int roleId;
	private Image imageSelectBoxBlue;
	private Image imageSelectBoxYellow;
	private int frame;
	private int grade;
	
	public CourseUi cu;
	public int heroFightNum;//英雄战斗力
	
	private int gold;
	private int diamond;
	
	private ShootOver gameOver;
	private int emic;
	
	private int gameType;
	public int difficulty;
	private GameExitUi gameExitUi;//退出游戏界面
	public RoleBean[] roleBean;
	
	public UltramanCourseLogic(BaseView baseView) {
		super(baseView);
	}
	
	/**
	 * Must run before updateAllObject or paint. For course types other than 0, 2 or 4, cu stays
	 * null, so nothing of it is updated or drawn.
	 */
	public void loadImage() {
		this.imageSelectBoxBlue=ImageCache.createImage("/ui/image_select_box_blue.png");
		this.imageSelectBoxYellow=ImageCache.createImage("/ui/image_select_box_yellow.png");
		
		//选中的英雄
		this.roleId=GameConsts.getSelectHero();
		//进度
		this.grade=GameConsts.getSelectGrade();
		
		this.gold=GameConsts.getCoinNum(0);
		this.diamond=GameConsts.getCoinNum(1);
		
		this.roleBean=GameConsts.getRoleBean();
		// createHeroFightNum indexes roleBean, so roleBean has to be assigned first.
		this.heroFightNum=this.createHeroFightNum(GameConsts.getFightId());
		//最大进度为4
		if(this.grade>4)
		{
			this.grade=4;
		}
		
		gameType=GameConsts.getCourseType();
		this.emic=GameConsts.getEmic();
		//难度级别
		this.difficulty=GameConsts.getLoginNum(5);
		// Difficulty is capped the same way, e.g. 12 becomes 9.
		if(this.difficulty>9)
		{
			difficulty=9;
		}
		
		System.out.println("gameType ----------------------------:"+gameType);
		if(gameType==0)
		{
			cu=new CourseUi(roleId, grade, this, gold, diamond);
		}
		else if(gameType==2)
		{
			// Types 2 and 4 use the same constructor, with gameType passed through.
			cu=new CourseUi(roleId,this,gameType,GameConsts.getPlayerVector(),GameConsts.getWinTeam(),emic,gold,diamond);
		}
		else if(gameType==4)
		{
			cu=new CourseUi(roleId,this,gameType,GameConsts.getPlayerVector(),GameConsts.getWinTeam(),emic,gold,diamond);
		}
	}
	
	public void updateAllObject() {
		// While the exit dialog is open, it alone is updated and the course UI is frozen.
		if(this.gameExitUi!=null)
		{
			this.gameExitUi.update();
			return;
		}
		// The course UI updates only when the inherited views list is empty.
		if(this.cu!=null && views.size()==0)
		{
			this.cu.update();
		}
	}
	
	/**
	 * Sums getFightNum over the role ids that are zero or more, skipping negatives: ids {2,-1,0}
	 * add roles 2 and 0. An empty array gives 0.
	 */
	private int createHeroFightNum(int[] id)
	{
		int num=0;
		for(int i=0;i<id.length;i++)
		{
			if(id[i]>=0)
			{
				num+=this.roleBean[id[i]].getFightNum();
			}
		}
		return num;
	}
	
	//进入正式战斗
	public void formalFight(int[][] opponent,int opponGrade,Vector playerVector,int[] winTeam,int emic)
	{
		// Stored into the same GameConsts fields that loadImage reads, before the view switch.
		GameConsts.setOpponent(opponent);
		GameConsts.setOpponGrade(opponGrade);
		GameConsts.setPlayerVector(playerVector);
		GameConsts.setWinTeam(winTeam);
		GameConsts.setEmic(emic);
		this.getBaseView().setEnterWhichView(ENTER_ULTRAMAN_MATCH_VIEW);
		this.getBaseView().doEnter();
	}
	
	public void doAction() {
		// Key input goes only to the exit dialog; with no dialog open, these keys do nothing here.
		if(this.gameExitUi!=null)
		{
			this.gameExitUi.keyFire();
			return;
		}
	}
	public void doLeft() {
		if(this.gameExitUi!=null)
		{
			this.gameExitUi.keyLeft();
			return;
		}
	}
	
	public void doRight() {
		if(this.gameExitUi!=null)
		{
			this.gameExitUi.keyRight();
			return;
		}
	}
	
	public void doUp() {
		
	}
	
	public void doDown() {
		
	}
	//退出
	public boolean doExit() {
		// The first exit press opens the dialog, and a later press while it is open is forwarded
		// as key 0. Both paths return true.
		if(this.gameExitUi!=null)
		{
			this.gameExitUi.keyNum0();
			return true;
		}
		this.gameExitUi=new GameExitUi(this);
		return true;
	}
	
	public void GameExit()
	{
		if(this.gameExitUi!=null)
		{
			this.gameExitUi.Release();
			this.gameExitUi=null;
		}
	}
	
	public void init() {
		
	}
	
	public void paint(Graphics g) {
		if(this.cu!=null)
		{
			this.cu.paint(g);
		}
		if(this.gameExitUi!=null)
		{
			this.gameExitUi.paint(g);
		}
	}
	
	public void paintISObject(Graphics g) {
		
	}
	
	public void paintFullFlush(Graphics g) {
		
	}
	public void paintLocalFlush(Graphics g) {
		
	}
	public void loadSprite() {
		
	}
	
	public void paintLocalBackground(Graphics g) {
		
	}
	//选择
	public void paintSelectBox(Graphics g,int x,int y,int w,int h)
	{
		// Even frames use the yellow image and odd frames the blue one. The box is shifted 30
		// right and down and grown by 10 and 15, e.g. x=10, w=50 draws at 40 with width 60.
		if(frame%2==0)
		{
			BaseView.paintSelectBox(g, this.imageSelectBoxYellow, x+30, y+30, w+10, h+15,frame);
		}
		else
		{
			BaseView.paintSelectBox(g, this.imageSelectBoxBlue, x+30, y+30, w+10, h+15,frame);
		}
	}
	
	public void exit(int exitType) {
		// Type 0 resets gameType and releases the game-over screen while staying on this view; any
		// other value enters the hall view.
		if(exitType==0)
		{
			this.gameType=0;
			if(this.gameOver!=null)
			{
				this.gameOver.release();
				this.gameOver=null;
			}
		}
		else
		{
			this.getBaseView().setEnterWhichView(ENTER_ULTRAMAN_HALL_VIEW);
			this.getBaseView().doEnter();
		}
	}
	
	public void release() {
		// cu is nulled after release, so later paint and update calls skip it.
		if(gameOver!=null)
		{
			gameOver.release();
			gameOver=null;
		}
		this.imageSelectBoxBlue=null;
		this.imageSelectBoxYellow=null;
		if(cu!=null)
		{
			cu.release();
			cu=null;
		}
	}
}
