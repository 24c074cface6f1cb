package javax.microedition.lcdui;

import android.view.KeyEvent;
import android.view.View;

class KeyPadKeyListener implements View.OnKeyListener {
	final KeyPad keyPad;

	KeyPadKeyListener(KeyPad keyPad) {
		this.keyPad = keyPad;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		keyPad.canvas.a.requestFocus();
		keyPad.canvas.a.onKeyDown(keyCode,event);
		// Every key is consumed here after being passed to the canvas view.
		return true;
	}
}
