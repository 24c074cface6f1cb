package javax.microedition.midlet;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.MidpUtil;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

/**
 * A MIDlet is the Activity it runs in. The constructor runs before the Activity is attached, so
 * nothing here uses it as a Context before onCreate.
 */
public abstract class MIDlet extends Activity {
	static MIDlet com_cjm$javax_microedition_midlet_instance;

	private UiMessageHandler uiHandler;

	private boolean started;

	protected MIDlet() {
		com_cjm$javax_microedition_midlet_instance = this;
		MidpUtil.pApp = this;
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	/**
	 * Sets the runtime's statics and starts the MIDlet once; startApp is not called again on
	 * resume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com_cjm$javax_microedition_midlet_instance = this;
		MidpUtil.pApp = this;
		MidpUtil.res = getResources();
		uiHandler = new UiMessageHandler(this);
		if (!started) {
			started = true;
			try {
				startApp();
			} catch (MIDletStateChangeException e) {
				Log.w("MIDlet", "startApp", e);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseApp();
	}

	/**
	 * The handler that shows displayables on the UI thread (Display posts to it).
	 */
	public Handler getUiHandler() {
		return uiHandler;
	}

	/**
	 * The attribute from the application's meta-data in the manifest, or null when absent.
	 */
	public String getAppProperty(String key) {
		try {
			Bundle data = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (data != null && data.get(key) != null) {
				return String.valueOf(data.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	/**
	 * Opens a resource from the app's assets; a leading "/" is dropped. Null when it is absent.
	 */
	public static InputStream getResourceAsStream(String name) {
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		try {
			return MidpUtil.pApp.getAssets().open(name);
		} catch (IOException e) {
			return null;
		}
	}

	public void notifyDestroyed() {
		finish();
	}

	void callUiTextBox(TextBox textBox) {
		textBox.show();
	}

	void callUiForm(Form form) {
		form.show();
	}

	void callUiAlert(Alert alert) {
		alert.show();
	}

	void callUiList(List list) {
		list.show();
	}
}
