/*
 * Shows a timed tip box centred on the screen for a frame-counted span. A resetTipsTime overload
 * starts a tip, update advances its frame counter once per frame, and paint draws it while active.
 * The two-string form shows its first text for half the span, then the second. Every form clears
 * itself after the full span.
 */
package tool;

import cn.com.galdetor.main.Const;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;

public class ErrorTips implements Const {
	private String stringTips;
	private byte tipsTime;
	private boolean isError;
	private boolean isAMessage;
	private byte maxTipsTime;
	private BaseView bv;
	private String stringTips2;
	private int yPos;

	public ErrorTips(BaseView bv) {
		this.bv = bv;
		// Converts the configured tip duration into a frame count through the view's getFPS,
		// stored as a byte.
		setMaxTipsTime((byte) bv.getFPS(MAX_TIPS_TIME));
		// Default vertical position is 10 pixels above the screen middle; only the three-argument
		// overload changes it.
		this.yPos = (bv.getScreenHeight() >> 1) - 10;
	}

	public void update() {
		if (!isError()) {
			return;
		}
		tipsTime++;
		if (isAMessage()) {
			if (tipsTime > getMaxTipsTime()) {
				tipsTime = 0;
				setError(false);
				stringTips = null;
			}

		} else {
			// With a limit of 30 frames, the text swaps to stringTips2 at frame 15. The tip clears
			// at frame 31, the first value above the limit.
			if (tipsTime == (getMaxTipsTime() >> 1)) {
				stringTips = stringTips2;
			} else if (tipsTime > getMaxTipsTime()) {
				tipsTime = 0;
				setError(false);
				stringTips = null;
			}
		}

	}

	public void resetTipsTime(String stringTips) {
		setAMessage(true);
		tipsTime = 0;
		setError(true);
		this.stringTips = stringTips;
	}

	/**
	 * Leaves yPos as it was, so an earlier three-argument call's position carries over.
	 */
	public void resetTipsTime(String stringTips1, String stringTips2) {
		setAMessage(false);
		this.stringTips = stringTips1;
		this.stringTips2 = stringTips2;
		tipsTime = 0;
		setError(true);
	}

	public void resetTipsTime(String stringTips, int yPos) {
		setAMessage(true);
		tipsTime = 0;
		setError(true);
		this.stringTips = stringTips;
		this.yPos = yPos;
	}

	/**
	 * Draws a black box 15 pixels wider than the text on each side and 16 pixels taller than the
	 * font. The text goes 5 pixels below the box top, anchored at its horizontal centre.
	 */
	public void paint(Graphics g) {
		if (!isError()) {
			return;
		}
		g.setColor(Main.COLOR_BLACK);
		g.fillRect(
				((bv.getScreenWidth() - g.getFont().stringWidth(stringTips)) >> 1)
						- 15, yPos, g.getFont().stringWidth(stringTips) + 30,
				g.getFont().getHeight() + 16);
		g.setColor(Main.COLOR_WHITE);
		g.drawString(stringTips, 640, yPos + 5, Graphics.TOP | Graphics.HCENTER);
	}

	public boolean isError() {
		return isError;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	public boolean isAMessage() {
		return isAMessage;
	}

	public void setAMessage(boolean isAMessage) {
		this.isAMessage = isAMessage;
	}

	public byte getMaxTipsTime() {
		return maxTipsTime;
	}

	public void setMaxTipsTime(byte maxTipsTime) {
		this.maxTipsTime = maxTipsTime;
	}

	public byte getTipsTime() {
		return tipsTime;
	}

	public void setTipsTime(byte tipsTime) {
		this.tipsTime = tipsTime;
	}
}
