/*
 * Confirm box for quitting. The starting choice follows Main.activeOk (0 selects CANCEL, anything
 * else SURE), and SURE closes the game before the box drops itself.
 */
package cn.com.galdetor.screens.frame;

import cn.com.galdetor.main.Main;
import cn.com.galdetor.main.MainCanvas;

public class ExitGameFrame extends ParentFrame{

	public ExitGameFrame(MainCanvas mainCanvas, String strWord,
			boolean isNameColor, int x, int y) {
		super(mainCanvas, strWord, isNameColor, x, y);
		setSelectionIdx(Main.activeOk == 0 ? CANCEL : SURE);
	}

	public void doAction() {
		if (getSelectionIdx() == SURE) {
			getMain().closeGame();
		}
		doEnter();
	}

	public void doEnter() {
		getMain().dropView();
	}
}
