/*
 * Purchase confirmation built from a 1-based item index. Main.activeOk is cast straight into the
 * selection, so 0 preselects SURE. Confirming calls logic.Pay(type) before the box drops;
 * cancelling only drops it.
 */
package cn.com.galdetor.screens.frame;

import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.main.MainCanvas;

public class PayPropFrame extends ParentFrame{
	private ParentLogic logic;
	private int type;
	
	public PayPropFrame(MainCanvas mainCanvas, int index,
			boolean isNameColor, int x, int y,ParentLogic logic,int type) {
		super(mainCanvas, index, isNameColor, x, y);
		this.logic = logic;
		this.type = type;
		setSelectionIdx((byte)Main.activeOk);
		setDropViewNum(1);
	}

	@Override
	public void doAction() {
		if(getSelectionIdx()==SURE){
			logic.Pay(type);
			doEnter();
		}else{
			doEnter();			
		}
	}
}
