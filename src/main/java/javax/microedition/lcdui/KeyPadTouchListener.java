package javax.microedition.lcdui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.midlet.Config;

class KeyPadTouchListener implements View.OnTouchListener {
	final KeyPad keyPad;

	KeyPadTouchListener(KeyPad keyPad) {
		this.keyPad = keyPad;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// keyCode must be set before the detector sees the event, so onDown presses the right key.
		keyPad.keyCode = keyPad.keyCodeOf(v.getId());
		if(keyPad.keyCode==-1) return true;
		if(!keyPad.detector.onTouchEvent(event))
			if(event.getAction()==MotionEvent.ACTION_UP) {
			if (Config.isDebug) {
				Config.scheduleToast();
				Log.i("onTouch", "ACTION_UP:"+keyPad.keyCode);
			}
			keyPad.canvas.keyReleased(keyPad.keyCode);
			keyPad.setHeldKey(-1);
		}
		return true;
	}
}
