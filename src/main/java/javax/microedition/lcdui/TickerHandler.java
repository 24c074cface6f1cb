package javax.microedition.lcdui;

import android.os.Handler;
import android.os.Message;

class TickerHandler extends Handler {
	final Ticker ticker;

	TickerHandler(Ticker ticker) {
		this.ticker = ticker;
	}
	public void handleMessage(Message msg) {
		// Only this message code is acted on, and only while ticker.view is set.
		if (msg.what == 2097153) {
			if(ticker.view!=null) ticker.view.setTickerText(ticker.text);
		}
		super.handleMessage(msg);
	}
}
