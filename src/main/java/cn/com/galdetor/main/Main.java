/*
 * Abstract MIDlet base that builds the display and the one MainCanvas in its constructor, holds
 * game-wide settings in static fields, and reads text and JSON resources for the rest of the game.
 * init() replaces some of those static defaults with application properties, so code that reads
 * them before init() runs sees the defaults. startApp() shows the canvas. A subclass supplies
 * getFirstView(), which MainCanvas pushes whenever dropping views empties its stack. The static
 * instance is set in the constructor, so getMainInstance() returns null until a Main has been
 * built.
 */
package cn.com.galdetor.main;

import android.util.DisplayMetrics;
import android.widget.TextView;

import cn.com.galdetor.sound.SoundFactor;
import cn.com.galdetor.view.root.BaseView;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.MidpUtil;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import org.json.me.JSONObject;

public abstract class Main extends MIDlet {
	
	public static String NETROOT;//游戏网络请求信息
	public static boolean CACHE = true;//游戏资源是否要缓存

	public static int COLOR_BLACK = 0x000000;
	public static int COLOR_WHITE = 0xffffff;
	public static int COLOR_RED = 0xff0000;
	public static int COLOR_GREEN = 0x00ff00;
	public static int COLOR_BLUE = 0x0000ff;

	public static int COLOR_DEEP_YELLOW = 0xf5fe00;

	public static int COLOR_GRAY = 0xE3C59B;

	public static int COLOR_RECEIVE_DRAGON_BG = 0x39160C;

	public static String PCODE;

	public static String GAMENAME = "dragonkings";

	private Display display;

	private MainCanvas canvas;

	private static Main instace;

	public static int FPS = 10;

	public static boolean IS_ASYNCHRONOUS = true;

	public static boolean NOSOUND = true;

	public static boolean IS_FREE = false;

	public static boolean DOUBLEBUFFER = false;

	public static String IS_RET_JUMP;

	public static int activeOk = 0;

	public static int MAIN_WIDTH = 1280;

	public static int MAIN_HEIGHT = 720;
	
	public static String VERSION;

	public static int KEY_BACK = -31;
	// 字体大小
	public static Font font_L = Font.getFont(32, 1, 16);

	public static Font font_S = Font.getFont(32, 1, 8);

	public static Font font_M = Font.getFont(32, 1, 12);

	public static Font font_LU = Font.getFont(32, 1, 16);

	public static Font font_LP = Font.getFont(32, 0, 16);

	public static boolean isBrave = false; // 是否勇敢卡

	public static int REGIONTYPE;

	private SoundFactor sf;

	/**
	 * Returns {widthPixels, heightPixels} of the default display and prints both.
	 */
	public int[] getScreenPixels() {
		int[] px = new int[2];
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		px[0] = metric.widthPixels;
		px[1] = metric.heightPixels;
		System.out.println("px[0]                  -->" + px[0]);
		System.out.println("px[1]                  -->" + px[1]);
		return px;
	}

	public Main() {
		MidpUtil.initScreenSize(1920, 1080);
		display = Display.getDisplay(this);
		canvas = new MainCanvas(this);
		// The most recently built Main becomes the instance that getMainInstance() returns.
		instace = this;
		MyGameData.context = Main.this;
	}

	public static Main getMainInstance() {
		return instace;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for a non-numeric KEY_BACK, FPS or isButtonOk,
	 * and it propagates out of init.
	 */
	public void init() throws Exception {
		String value = getAppProperty("KEY_BACK");
		if (value != null && !"".equals(value)) {
			KEY_BACK = Integer.parseInt(value);
		}

		value = getAppProperty("NOSOUND");
		if (value != null && "1".equals(value)) {
			NOSOUND = true;
		}
		
		String MIDletVersion = getAppProperty("MIDlet-Version");
		if (MIDletVersion != null && !"".equals(MIDletVersion)) {
			VERSION = "版本号:" + MIDletVersion;
		}

		value = getAppProperty("DOUBLEBUFFER");
		if (value != null && "1".equals(value)) {
			DOUBLEBUFFER = true;
		}

		value = getAppProperty("is_ret_jump");
		if (value != null && !"".equals(value)) {
			IS_RET_JUMP = value;
		}
		
		value = getAppProperty("NETROOT");
		if (value != null && !"".equals(value)) {
			NETROOT = value;
		}
		
		value = getAppProperty("CACHE");
		// Caching turns off for any present value other than "1".
		if (value != null && !"1".equals(value)) {
			CACHE = false;
		}

		value = getAppProperty("gameCode");
		if (value != null && !"".equals(value)) {
			PCODE = value;
		}

		value = getAppProperty("GAMENAME");
		if (value != null && !"".equals(value)) {
			GAMENAME = value;
		}

		value = getAppProperty("FPS");
		if (value != null && !"".equals(value)) {
			FPS = Integer.parseInt(value);
		}

		value = getAppProperty("IS_ASYNCHRONOUS");
		// The test is inverted: only the value "0" keeps asynchronous mode on, and any other
		// present value turns it off.
		if (value != null && !value.equals("0")) {
			IS_ASYNCHRONOUS = false;
		}

		value = getAppProperty("isButtonOk");
		if (value != null) {
			// Values above 1 reset to 0, while negative values are kept: "2" gives 0 and "1" gives
			// 1.
			activeOk = Integer.parseInt(value);
			if (activeOk > 1) {
				activeOk = 0;
			}
		}
	}

	/**
	 * Cuts str to len characters when it is longer, otherwise pads it with '0' up to len: type 0
	 * pads on the right and any other type pads on the left. For example, ("7",3,1) gives "007",
	 * ("7",3,0) gives "700" and ("12345",3,x) gives "123".
	 */
	public static String getFormatNum(String str, int len, int type) {
		if (str.length() > len) {
			return str.substring(0, len);
		}
		StringBuffer sb = new StringBuffer();
		if (type == 0) {
			sb.append(str);
			while (sb.length() < len) {
				sb.append("0");
			}
		} else {
			while ((sb.length() + str.length()) < len) {
				sb.append("0");
			}
			sb.append(str);
		}
		return sb.toString();
	}

	/**
	 * Returns the frame period in milliseconds, not a rate: FPS 10 gives 100. Integer division
	 * throws ArithmeticException when FPS is 0.
	 */
	public int getFPS() {
		return 1000 / FPS;
	}

	public MainCanvas getMainCanvas() {
		return canvas;
	}

	public SoundFactor getFactor() {
		return this.sf;
	}

	public void startApp() throws MIDletStateChangeException {
		display.setCurrent(canvas);
	}

	public void destroyApp(boolean arg0) throws MIDletStateChangeException {

	}

	public void pauseApp() {

	}

	public static JSONObject getJsonFromFile(String file) {
		// Uses a 20480-byte read buffer.
		return getJsonFromFile(file, 20480);
	}

	/**
	 * Reads with one read() call into a buffer of maxLen bytes, so at most maxLen bytes, and only
	 * what that single call returns, are decoded as GBK and parsed. Any exception, such as a
	 * missing resource, a parse error, or a read returning -1 that makes the copy array size
	 * negative, makes the method return null.
	 */
	public static JSONObject getJsonFromFile(String file, int maxLen) {
		if (file == null || "".equals(file)) {
			return null;
		}
		Object json = new Object();
		DataInputStream is = null;
		try {
			is = new DataInputStream(getResourceAsStream(file));
			byte[] buffer = new byte[maxLen];
			int len = is.read(buffer);
			byte[] dest = new byte[len];
			System.arraycopy(buffer, 0, dest, 0, len);
			String data = new String(dest, "GBK");
			json = new JSONObject(data);
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return (JSONObject) json;
	}

	/**
	 * Copies the asset one byte at a time and decodes it with the platform default charset.
	 * Returns "" if opening or reading fails.
	 */
	public String getFileString(String file) {
		String result = "";
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		try {
			is = getApplication().getAssets().open(file);
			baos = new ByteArrayOutputStream();
			int b = 0;
			while ((b = is.read()) != -1) {
				baos.write(b);
			}
			result = new String(baos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Splits an asset into trimmed lines using readline. Empty lines are never returned, but a
	 * line of spaces becomes "" after trimming and is kept. Returns null if opening or reading
	 * throws.
	 */
	public String[] getTxtDataArrOne(String file) {
		Vector v = new Vector();
		try {

			InputStream in = getApplication().getAssets().open(file);

			String line = null;

			while ((line = readline(in)) != null) {

				line = line.trim();

				v.addElement(line);
			}

			String[] str = new String[v.size()];
			try {
				for (int i = 0; i < str.length; i++) {
					str[i] = v.elementAt(i).toString();
				}
			} catch (Exception e) {
			}
			return str;
		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * Line terminators read before any character are skipped, so "a\r\n\r\nb" yields "a", then
	 * "b", then null. Each byte becomes one char. On an exception, the characters gathered so far
	 * are returned, or null if there are none.
	 */
	public String readline(InputStream in) {
		StringBuffer ret = null;
		int c;
		try {
			while (true) {
				c = in.read();
				if (c == -1) {
					if (ret == null) {
						return null;
					} else {
						return ret.toString();
					}
				}
				if (c == '\n' || c == '\r') {
					if (ret != null) {
						return ret.toString();
					}
				} else {
					if (ret == null) {
						ret = new StringBuffer();
					}
					ret.append((char) c);
				}
			}
		} catch (Exception ex) {
		}
		if (ret == null) {
			return null;
		}
		return ret.toString();
	}

	public TextView getFindViewById(int id) {
		// Throws ClassCastException if the view with this id is not a TextView.
		return (TextView) findViewById(id);
	}

	/**
	 * MainCanvas.dropView pushes this view and calls OnLoaded on it once the view stack is empty.
	 */
	public abstract BaseView getFirstView();
}
