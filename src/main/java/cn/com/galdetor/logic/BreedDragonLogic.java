/*
 * Runs a logic screen that draws nothing and ignores the direction and action keys. A full-flush
 * paint only sets the full-screen flush state, release only frees through releaseOther, and an
 * exit request always returns true.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;

public class BreedDragonLogic extends ParentLogic
{
	public BreedDragonLogic(BaseView view)
	{
		super(view);
	}

	public void updateAllObject()
	{
	}

	public void paintBg(Graphics graphics)
	{
	}

	public void paintLocalBackground(Graphics graphics)
	{
	}

	public void paintLocalFlush(Graphics graphics)
	{
	}

	public void paintFullFlush(Graphics graphics)
	{
		this.updateFlushScreenState(FULL_SCREEN_FLUSH);
	}

	public void doUp()
	{
	}

	public void doDown()
	{
	}

	public void doRight()
	{
	}

	public void doLeft()
	{
	}

	public void doAction()
	{
	}

	public boolean doExit()
	{
		return true;
	}

	public void loadSprite()
	{
	}

	public void loadImage()
	{
	}

	public void init()
	{
	}

	public void release()
	{
		this.releaseOther();
	}
}
