/*
 * Represents a base with health on the fight map, either on the player's side (isBenefit) or the
 * opposing side (index 1); that side picks its image, hit-animation name and fixed animation
 * position. Before its first hit it draws a static image; buckleBlood switches it to the hit
 * animation plus a health bar and marks it dead at zero health. The two health-bar images are
 * static and shared by all instances, loaded once by whichever instance initialises first and
 * cleared for all by release.
 */
package cn.com.galdetor.heroOfChoice;

import cn.com.galdetor.info.MapUi;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tool.ImageFactory;

public class baseBean  {
			private int posX;
			
			private int posY;
		
			private int maxHp;
			
			private int hp;
			
			private int gameType;
			
			private boolean isBenefit;
			
			private boolean isLive;
			
			private boolean isGethit;
			
			private L9Object tall;
			
			/**
			 * Fixed positions for the hit animation, row 0 for the player's side and row 1 for the
			 * other side, chosen by index.
			 */
			private int[][] pos = {{79,530},{1169,530}};
			
			public static Image[] bloodImg;
			
			private int index;
			
			private Image baseImg;
			
			private MapUi mu;
			
			public baseBean(int posX,int posY,int maxHp,boolean isBenefit,MapUi mu){
				this.posX = posX;
				this.posY = posY;
				this.maxHp = maxHp;
				this.isBenefit = isBenefit;
				if(!isBenefit){
					this.index = 1;
				}
				// The field is always null during construction, so the passed MapUi is always
				// stored.
				if(this.mu == null){
					this.mu = mu;
				}
				this.hp = maxHp;
				this.isLive = true;
				init();
			}
			
			private void init(){
				this.baseImg = ImageCache.createImage("/anu/monster/tall"+(isBenefit?1:2)+".png",false,false);
				
				// Loaded lazily once; a release on any instance nulls the shared array, so the
				// next base constructed reloads it.
				if(baseBean.bloodImg==null){
					baseBean.bloodImg = new Image[2];
					for(int i = 0;i<baseBean.bloodImg.length;i++){
						baseBean.bloodImg[i] = ImageCache.createImage("/fightMap/mblood"+(i+1)+".png",false,false);
					}
				}
				
				if(this.tall == null ){
					tall = new L9Object("tbl/tallbehurt"+(index+1),pos[index][0], pos[index][1]);
					tall.setAnimation(0);
					tall.setLoopOffSet(-1);
				}
			}
		
			public void buckleBlood(int vl){
				hp = hp - vl;
				// Only the first hit flips isGethit; the animation is rebuilt here if release has
				// cleared it.
				if(!isGethit()){
					setGethit(true);
					if(this.tall == null ){
						tall = new L9Object("tbl/tallbehurt"+(index+1),pos[index][0], pos[index][1]);
						tall.setAnimation(0);
						tall.setLoopOffSet(-1);
					}
				}
				// Clamps at zero and marks the base dead, after which paint draws nothing.
				if(hp<=0){
					hp = 0;
					setLive(false);
				}
			}
			
			
		
			public void paint(Graphics g){
				if(isLive()){
					if(isGethit()){
						if(tall!=null){
							tall.paintFrame(g);
						}
						// The bar is placed at posX minus mu.getFocusX(), while the hit animation
						// keeps the fixed pos coordinates.
						ImageFactory.drawImage(g, bloodImg[0], posX-mu.getFocusX()-62, posY-35, Graphics.LEFT | Graphics.VCENTER, false);
						
						// Bar width scales with remaining health; e.g. a 100-pixel image at hp 30
						// of maxHp 120 shows 25 pixels.
						ImageFactory.drawRegion(g, bloodImg[1], 0 
								, 0,ImageFactory.getWidth(bloodImg[1])*getHp()/getMaxHp()
								, ImageFactory.getHeight(bloodImg[1])
								, Sprite.TRANS_NONE, posX-mu.getFocusX()-62, posY-35, Graphics.LEFT | Graphics.VCENTER);
					}else{
						ImageFactory.drawImage(g, baseImg, posX-mu.getFocusX(), posY+134, Graphics.HCENTER | Graphics.VCENTER, false);
					}
				}
			}
			
			public void update(){
				if(tall!=null){
					tall.doAllFrame();
				}
			}
			
			/**
			 * Clears the shared bloodImg array for every instance, not just this one, and removes
			 * the animation's data registered under its object key.
			 */
			public void release(){
				this.baseImg = null;
				if(bloodImg!=null){
					for(int i = 0;i<bloodImg.length;i++){
						bloodImg[i] = null;
					}
					bloodImg = null;
				}
				
				if(tall!=null){
					tall.removeDone();
					MSDateManager.getInstance().removeAnuDate(tall.getObjKey(), true);
					tall = null;
				}
			}

			
			public int getPosX() {
				return posX;
			}

			public void setPosX(int posX) {
				this.posX = posX;
			}

			public int getPosY() {
				return posY;
			}

			public void setPosY(int posY) {
				this.posY = posY;
			}

			public int getMaxHp() {
				return maxHp;
			}

			public void setMaxHp(int maxHp) {
				this.maxHp = maxHp;
			}

			public int getHp() {
				return hp;
			}

			public void setHp(int hp) {
				this.hp = hp;
			}

			public int getGameType() {
				return gameType;
			}

			public void setGameType(int gameType) {
				this.gameType = gameType;
			}

			public boolean isBenefit() {
				return isBenefit;
			}

			public void setBenefit(boolean isBenefit) {
				this.isBenefit = isBenefit;
			}

			public boolean isLive() {
				return isLive;
			}

			public void setLive(boolean isLive) {
				this.isLive = isLive;
			}

			public boolean isGethit() {
				return isGethit;
			}

			public void setGethit(boolean isGethit) {
				this.isGethit = isGethit;
			}



	}
