/*
 * Holds one password digit and draws it either as its number or as "*".
 */
package cn.com.galdetor.view.password;

import javax.microedition.lcdui.Graphics;

/**
 * 密码类
 */
public class PassWord {
	/**密码值*/
	private byte num ;
	/**是否是"*"*/
	private boolean isAsterisk;
	/**
	 * 构造函数
	 */
	public PassWord(byte num,boolean use){
		setAsterisk(use);
		setNum(num);
	}
	
	/**
	 * 绘图
	 * @param g  画笔
	 */
	public void paint(Graphics g,int x,int y)
	{
		if(isAsterisk()){
			g.drawString("*",x,y,Graphics.LEFT|Graphics.TOP);
		}else{
			g.drawString(getNum()+"",x,y,Graphics.LEFT|Graphics.TOP);
			// The digit is shown for one paint only, and every later paint draws "*".
			setAsterisk(true);
		}
	}
	public boolean isAsterisk() {
		return isAsterisk;
	}

	public void setAsterisk(boolean isAsterisk) {
		this.isAsterisk = isAsterisk;
	}

	public byte getNum() {
		return num;
	}

	public void setNum(byte num) {
		this.num = num;
	}

}
