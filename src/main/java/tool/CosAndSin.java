/*
 * Splits a speed along a direction given in whole degrees into integer x and y velocity
 * components, using MathFP fixed-point trigonometry. Set the angle through the constructor or
 * resetAngle, then call update before reading getXSpeed and getYSpeed. The setters overwrite a
 * component until the next update.
 */
package tool;

public class CosAndSin {
	private int angle;
	private int speed;
	private int xSpeed;
	private int ySpeed;

	public CosAndSin(int angle, int speed) {
		this.angle = angle % 360;
		this.speed = speed;
	}

	public void resetAngle(int angle) {
		this.angle = angle % 360;
	}

	public void update() {
		int radian;
		int cos;
		int sin;
		// Converts degrees to radians in MathFP's fixed-point format, as angle·PI/180.
		radian = MathFP.div(MathFP.toFP(angle) * MathFP.PI, MathFP.toFP(180));
		sin = MathFP.abs(MathFP.sin(radian));// 两个数的绝对值，防止出现负数，否则两负数相乘为正数
		cos = MathFP.abs(MathFP.cos(radian));

		ySpeed = MathFP.toInt(MathFP.mul(sin, MathFP.toFP(speed)));
		xSpeed = MathFP.toInt(MathFP.mul(cos, MathFP.toFP(speed)));

		// Magnitudes come from absolute sine and cosine, and these two quadrant tests set the
		// signs. For example, at 45° with speed 10 both components are about 7, and both end up
		// negative. A negative input stays negative after %, so -90 takes only the y negation.
		if ((angle <= 90 || angle >= 270)) {
			ySpeed = -ySpeed;
		}
		if ((angle >= 0 && angle <= 180)) {
			xSpeed = -xSpeed;
		}
	}

	public int getXSpeed() {
		return xSpeed;
	}

	public void setXSpeed(int speed) {
		this.xSpeed = speed;
	}

	public int getYSpeed() {
		return ySpeed;
	}

	public void setYSpeed(int speed) {
		this.ySpeed = speed;
	}

}
