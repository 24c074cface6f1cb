/*
 * Closes the alert named by a message if it is still showing, then makes the dialog's next
 * displayable current even when the alert had already closed.
 */
package javax.microedition.lcdui;

import android.os.Handler;
import android.os.Message;

import javax.microedition.MidpUtil;
import javax.microedition.midlet.Config;
import javax.microedition.midlet.MIDlet;

/**
 * Closes the alert dialog and shows the next displayable
 */
class AlertHandler extends Handler{
	final AlertDialogImpl dialog;
	
	AlertHandler (AlertDialogImpl dialog){
		// The no-argument Handler binds to the looper of the constructing thread, so closing runs
		// there.
		super();
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (Config.isDebug)
			System.out.println("call handleMessage..");
		AlertDialogImpl alert = (AlertDialogImpl) msg.obj;
		if (alert.isShowing()){
			alert.cancel();
			alert.dismiss();
		}
		super.handleMessage(msg);
		Display.getDisplay ((MIDlet) MidpUtil.pApp).setCurrent(dialog.getNextDisplayable());
	}
}
