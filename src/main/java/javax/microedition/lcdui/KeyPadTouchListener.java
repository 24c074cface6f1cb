package javax.microedition.lcdui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.midlet.Config;

class KeyPadTouchListener implements View.OnTouchListener {
	final KeyPad a;

	KeyPadTouchListener(KeyPad keyPad) {
		this.a = keyPad;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// h must be set before the detector sees the event, so onDown presses the right key.
		a.h = a.b(v.getId());
		if(a.h==-1) return true;
		if(!a.f.onTouchEvent(event))
			if(event.getAction()==MotionEvent.ACTION_UP) {
			if (Config.isDebug) {
				Config.scheduleToast();
				Log.i("onTouch", "ACTION_UP:"+a.h);
			}
			a.d_2.keyReleased(a.h);
			a.c(-1);
		}
		return true;
	}
}
