/*
 * Steps a point from a start x toward an end x at a fixed speed. y follows a quadratic: a linear
 * term plus h times a triangle number of the step count. reset must run before update; it computes
 * the step count and the per-step terms.
 */
package tool;

import cn.com.galdetor.main.Const;

public class Parabolic implements Const {

	private int xPos;

	private int yPos;

	private int xSpeed; //每次移动像素
	
	private int cuttFrame;
	
	private int offsetY;
	
	private int h;
	
	private int startY;
	
	private int offsetHeight;
	
	private int offsetX;
	
	/**
	 * speed must be nonzero, or the division throws ArithmeticException. If the distance is
	 * shorter than one step, the count becomes 1.
	 */
	public void reset(int beginX, int beginY, int endX, int endY, int speed, int offsetY, int h) {
		startY = beginY;
		xSpeed = speed;
		xPos = beginX;
		yPos = beginY;
		this.h = h;
		offsetHeight = offsetY;
		//分成cut份
		int cut = 0;
		if (endX > beginX) {
			cut = (endX - beginX) / xSpeed;
			offsetX = xSpeed;
		} else {
			cut = (beginX - endX) / xSpeed;
			offsetX = - xSpeed;
		}
		if (cut == 0) {
			cut = 1;
		}
		if (h <= 0) {
			this.offsetY = 0;
		} else {
			// Example: x 0 to 100 at speed 10 gives cut 10. With y 0 to 1000 and h 2: (1000 - 110)
			// / 10 / 10 = 8 in integer division.
			this.offsetY = (endY - beginY - h * ((cut + 1) * cut / 2)) / cut / 10;
		}
		
		cuttFrame = 0;
	}
	
	public void update() {
		xPos += offsetX;
		if (offsetHeight > 0) {
			// cuttFrame starts at 0, so the first update leaves y at startY. With the numbers
			// above, step 3 gives 0 + 24 + 12 = 36.
			yPos = startY + cuttFrame * offsetY + h * (cuttFrame * (cuttFrame + 1) / 2);
		} else {
			// In this branch the linear term is subtracted, and the triangle number is divided by
			// 10 before h multiplies it.
			yPos = startY - (cuttFrame) * offsetY + h * (cuttFrame * (cuttFrame + 1) / 2 / 10);
		}
		
		cuttFrame++;
	}

	public int getxPos() {
		return xPos;
	}

	public void setxPos(int xPos) {
		this.xPos = xPos;
	}

	public int getyPos() {
		return yPos;
	}

	public void setyPos(int yPos) {
		this.yPos = yPos;
	}

	public int getxSpeed() {
		return xSpeed;
	}

	public void setxSpeed(int xSpeed) {
		this.xSpeed = xSpeed;
	}

}
