package javax.microedition.lcdui;

import android.view.KeyEvent;
import android.view.View;

class KeyPadKeyListener implements View.OnKeyListener {
	final KeyPad a;

	KeyPadKeyListener(KeyPad keyPad) {
		this.a = keyPad;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		a.d_2.a.requestFocus();
		a.d_2.a.onKeyDown(keyCode,event);
		// Every key is consumed here after being passed to d_2.a.
		return true;
	}
}
