package javax.microedition.lcdui;

import android.os.Handler;
import android.os.Message;

class TickerHandler extends Handler {
	final Ticker a;

	TickerHandler(Ticker ticker) {
		this.a = ticker;
	}
	public void handleMessage(Message msg) {
		// Only this message code is acted on, and only while a.a is set.
		if (msg.what == 2097153) {
			if(a.a!=null) a.a.setTickerText(a.b);
		}
		super.handleMessage(msg);
	}
}
