/*
 * Runs canvas repaints on the handler's thread: a refresh message marks the canvas ready, drops
 * queued duplicates and paints once.
 */
package javax.microedition.lcdui;

import android.os.Handler;
import android.os.Message;

/**
 * Repaints a CanvasImpl on refresh messages
 */
class CanvasHandler extends Handler {
	public static final int REFRESH_MSG = 0x10001;
	final CanvasImpl canvas;
    
    CanvasHandler(CanvasImpl c){
    	super();
    	this.canvas = c;
    }
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == REFRESH_MSG) {
			canvas.uiReady = true;
			// Refreshes queued meanwhile would only repaint the same state.
			if (canvas.uiHandler.hasMessages(REFRESH_MSG)) {
				canvas.uiHandler.removeMessages(REFRESH_MSG);
			}
			canvas.repaintNow();
		}
		super.handleMessage(msg);
	}

}
