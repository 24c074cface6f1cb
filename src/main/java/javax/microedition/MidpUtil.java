package javax.microedition;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Runtime-wide state: the running MIDlet and the logical full-screen size.
 */
public class MidpUtil {
	/**
	 * The running MIDlet; the Context of every runtime View and Dialog.
	 */
	public static Activity pApp;

	/**
	 * The MIDlet's resources, set once it is created.
	 */
	public static Resources res;

	private static int screenWidth;
	private static int screenHeight;

	/**
	 * Records the full-screen size a Canvas reports until its view is laid out. Needs no Context.
	 */
	public static void initScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public static int getFullScreenWidth() {
		return screenWidth;
	}

	public static int getFullScreenHeight() {
		return screenHeight;
	}
}
