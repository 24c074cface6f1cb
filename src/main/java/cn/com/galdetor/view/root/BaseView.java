package cn.com.galdetor.view.root;

import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.main.Const;
import cn.com.galdetor.main.DragonKingsMidlet;
import cn.com.galdetor.main.ImageConst;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.main.Point;
import cn.com.galdetor.main.SpriteXConst;
import cn.com.galdetor.main.StringColor;
import cn.com.galdetor.net.ImageCache;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;
import tool.MathFP;
import tool.SpriteX;

/**
 * Base of every screen. It owns the key controller, the optional logic object and the state of the
 * loading screen shown while that logic loads.
 */
public abstract class BaseView implements Const, ImageConst, SpriteXConst {
	public boolean isBrave = false;
	private MainCanvas main;
	private ParentLogic logic;
	private Controller controller;
	private boolean visiable;// 窗口是否可见
	private int id;
	private boolean isLoad;
	private int view_x;
	private int view_y;
	private boolean isNeedLogic;
	private byte enterWhichView;// 进入方式（由各个需要处理进入方式的子类型自定。）
	private BaseView parent;
	private boolean disableParent;
	private static int ID_COUNT = 0;
	private SpriteX spriteX;
	private Image logoimg;
	private Image Mloading;
	private Image[] imageLoads;
	private byte progress;
	private L9Object loadingObj;
	private static final Random random = new Random();

	/**
	 * initController() runs inside this constructor, before any subclass field is assigned. An
	 * override must not depend on its own fields.
	 */
	public BaseView(MainCanvas main, boolean isLoad, boolean isNeedLogic) {
		this.main = main;
		this.visiable = true;
		// This must come before doLock below, because doLock calls getController().
		setController(initController());
		// Ids come from a static counter, so each view gets a distinct, increasing id for the life
		// of the class.
		this.id = ID_COUNT;
		ID_COUNT++;
		this.isLoad = isLoad;
		this.isNeedLogic = isNeedLogic;
		if (this.isLoad) {

			doLock(true);
			loadLoadImage();
		}

	}

	public static int getFPS(int tenths) {
		// tenths counts tenths of a second. With FPS 30 and tenths 5 this gives 15 frames; the division
		// truncates.
		return Main.FPS * tenths / 10;
	}

	/**
	 * 窗口是否获得焦点。
	 * 
	 * @return
	 */
	public boolean isFocus() {
		return this.main.getViewNow().equals(this);
	}

	/**
	 * 得到窗口名称。
	 * 
	 * @return
	 */
	public String getName() {
		return this.getClass().getName();
	}

	/**
	 * 得到窗口ID。
	 * 
	 * @return
	 */
	public int getId() {
		return id;
	}

	/**
	 * 是加载窗口吗？如果isLoad等于true，这个窗口，先加载窗口资源。<br>
	 * 加载完成后，会自动把isLoad设置成false；
	 * 
	 * @return
	 */
	public boolean isLoad() {

		return isLoad;
	}

	/**
	 * 设置是加载窗口（用于加载窗口资源）。
	 * 
	 * @param isLoad
	 */
	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

	public void loadTips() {
	}

	public byte getEnterWhichView() {
		return enterWhichView;
	}

	public void setEnterWhichView(byte enterWhichView) {
		this.enterWhichView = enterWhichView;
	}

	public MainCanvas getMain() {
		return main;
	}

	/**
	 * 得到父窗口。
	 * 
	 * @return
	 */
	public BaseView getParent() {
		return parent;
	}

	/**
	 * 设置父窗口。
	 * 
	 * @param parent
	 */
	public void setParent(BaseView parent) {
		this.parent = parent;
	}

	/**
	 * 关闭窗口。
	 */
	public void doClose() {
	}

	/**
	 * 得到屏幕宽。
	 * 
	 * @return
	 */
	public int getScreenWidth() {
		return Main.MAIN_WIDTH;
	}

	/**
	 * 得到屏幕高。
	 * 
	 * @return
	 */
	public int getScreenHeight() {
		return Main.MAIN_HEIGHT;
	}

	/**
	 * 生成随机数，结果在base到base+range-1之间。
	 * 
	 * @param range
	 *            随机数范围。
	 * @param base
	 *            基数。
	 * @return
	 */
	public static int getRandom(int range, int base) {

		// The shared random is reseeded on every call. range must not be 0, or the remainder
		// throws ArithmeticException.
		DragonKingsMidlet.random.setSeed(new Object().hashCode() + System.currentTimeMillis());
		return (Math.abs(DragonKingsMidlet.random.nextInt()) % range) + base;
	}

	/**
	 * 得到随机数，结果在base-(range-1)到base+range-1之间。
	 * 
	 * @param range
	 *            随机数范围。
	 * @param base
	 *            基数。
	 * @return
	 */
	public static int getRandomNum(int range, int base) {
		DragonKingsMidlet.random.setSeed(new Object().hashCode() + System.currentTimeMillis());
		// The remainder keeps the sign of nextInt(), which gives the two-sided span. For example,
		// range 5 and base 10 give 6 to 14.
		return (DragonKingsMidlet.random.nextInt() % range) + base;
	}

	/**
	 * 初始化键盘控制器
	 * 
	 * @return
	 */
	public abstract Controller initController();

	public void setController(Controller controller) {
		this.controller = controller;
	}

	/**
	 * 初始化窗口逻辑处理。
	 * 
	 * @return
	 */
	public abstract ParentLogic initParentLogic();

	/**
	 * 得到窗口逻辑处理。
	 * 
	 * @return
	 */
	public final ParentLogic getLogic() {
		return this.logic;
	}

	/**
	 * 设置窗口逻辑处理。
	 * 
	 * @param logic
	 */
	public void setLogic(ParentLogic logic) {
		this.logic = logic;
	}

	/**
	 * 窗口关闭时（即切换出窗口时，会调用这个方法）。
	 */
	public abstract void OnDrop();

	/**
	 * 窗口关闭时释放窗口逻辑处理。
	 */
	public void OnDropLogic() {
		// The logic is released only when this view uses logic, but the reference is cleared in
		// every case.
		if (isNeedLogic()) {
			if (getLogic() != null) {
				getLogic().release();
			}
		}
		logic = null;
	}

	public void OnLoaded() {
	}

	public void OnFoucs() {
		if (getLogic() != null) {
			// A view that regains focus starts again from flush-screen state 0.
			getLogic().setFlushScreenState(FULL_SCREEN_FLUSH);
		}
	}

	/**
	 * 是否需要调用parent的paint方法？
	 * 
	 * @return
	 */
	public boolean disableParent() {
		return true;
	}

	/**
	 * 画图。
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		if (isNeedLogic()) {

			// While loading, the loading screen replaces the logic's drawing.
			if (isLoad()) {
				paintLoad(g);
			} else {
				if (getLogic() != null) {
					getLogic().paint(g);
				}
			}
		}
	}

	/**
	 * 逻辑处理。
	 */
	public void update() {
		if (!isNeedLogic()) {
			return;
		}
		if (isLoad()) {
			// updateLoad clears the loading flag once progress reaches 100, and that hands control
			// to the logic.
			updateLoad();
		} else {
			if (getLogic() != null) {

				getLogic().update();
			}
		}
	}

	public void init() throws Exception {
		// The order matters: the logic must exist before its images, sprites and init. A null from
		// initParentLogic makes the next line throw.
		setLogic(initParentLogic());
		// Each step feeds the bar drawn by paintLoad. The steps add up to 85, then progress is
		// forced to 99.
		progress += 10;
		getLogic().loadImage();
		progress += 10;

		progress += 10;
		progress += 10;
		getLogic().loadSprite();

		progress += 10;
		progress += 10;
		getLogic().init();

		progress += 10;
		progress += 15;
		progress = 99;
		loadSound();
		// Progress reaches 100 only after the sound and this pause. 100 is the value updateLoad
		// waits for to end loading.
		Thread.sleep(500);
		progress = 100;

	}

	public void loadSound() {
	}

	public final Controller getController() {
		return controller;
	}

	/**
	 * 设置锁定键盘操作
	 * 
	 * @param isLock
	 */
	public void doLock(boolean isLock) {
		// This needs the controller to be set already; the constructor guarantees that.
		getController().setkeyLock(isLock);
	}

	/**
	 * 按键是否按下？
	 * 
	 * @return
	 */
	public boolean isKey() {
		return false;
	}

	/**
	 * 这个窗口是否需要销毁？
	 * 
	 * @return
	 */
	public boolean needDrop() {
		return false;
	}

	/**
	 * 是否可以快速销毁视图？
	 * 
	 * @return
	 */
	public boolean quickDrop() {
		return false;
	}

	/**
	 * 进入这个窗口。
	 */
	public abstract void doEnter();

	public void doAction() {

	}

	public Image getBack() {
		return null;
	}

	public void createHelpView() {
	}

	/**
	 * 是否不需要控制器？
	 * 
	 * @return
	 */
	public boolean NoController() {
		return false;
	}

	/**
	 * 按分隔符拆分字符串。
	 * 
	 * @param str
	 *            传入参数，为null或空时返回null。
	 * @param separator
	 *            分隔符。
	 * @return
	 */

	public static String[] getStrings(String str, String separator) {
		// Null or empty input gives null, not an empty array. Callers must check for null.
		if (str != null && !"".equals(str)) {
			Vector v = new Vector();
			initwords(v, str, separator);

			String[] s = new String[v.size()];
			for (int i = 0; i < s.length; i++) {
				s[i] = (String) v.elementAt(i);
			}

			return s;
		}
		return null;
	}

	/**
	 * 按"&"拆分字符串。
	 * 
	 * @param str
	 *            传入参数，为null或空时返回null。
	 * @return
	 */

	public static String[] getStrings(String str) {
		return getStrings(str, "&");
	}

	public static String findInRegion(String inStr, String beginStr,
			String endStr, int offSet) {
		// This finds the first beginStr at or after offSet and the first endStr after it. For
		// example, ("a[b]c", "[", "]", 0) gives "b". It is null if either marker is missing.
		int index = inStr.indexOf(beginStr, offSet);// 必须是offset之后
		if (index >= 0) {// 有可能是0;
			int startIndex = index + beginStr.length();
			int endIndex = inStr.indexOf(endStr, startIndex);
			if (endIndex >= 0) {
				return inStr.substring(startIndex, endIndex);
			}
		}
		return null;
	}

	public static void initwords(Vector v, String str, String separator) {
		int count = 0;

		// separator must not be empty; otherwise indexOf keeps returning the same position and the loop
		// never ends.
		int index = str.indexOf(separator);
		while (index != -1) {
			// Empty pieces between adjacent separators are kept.
			v.addElement(str.substring(count, index));

			count = index + separator.length();
			index = str.indexOf(separator, count);
		}

		// A trailing separator adds no empty piece, so "a&&b&" gives "a", "", "b".
		if (count < str.length()) {
			v.addElement(str.substring(count, str.length()));
		}
	}

	/**
	 * 是否可见该窗口？
	 * 
	 * @return
	 */
	public boolean isVisiable() {
		return visiable;
	}

	/**
	 * 设置是否可见该窗口。
	 * 
	 * @param visiable
	 */
	public void setVisiable(boolean visiable) {
		this.visiable = visiable;
	}

	/**
	 * 是否需要逻辑？
	 * 
	 * @return
	 */
	public boolean isNeedLogic() {
		return isNeedLogic;
	}

	/**
	 * 设置是否需要逻辑。true表示需要逻辑，false表示不需要逻辑。
	 * 
	 * @param isNeedLogic
	 */
	public void setNeedLogic(boolean isNeedLogic) {
		this.isNeedLogic = isNeedLogic;
	}

	/**
	 * 画边框。
	 * 
	 * @param g
	 * @param borderColor
	 *            线条颜色。
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void drawBoard(Graphics g, int borderColor, int x, int y, int width,
			int height) {
		drawBoard(g, borderColor, x, y, width, height, 3);
	}

	/**
	 * 画边框
	 * 
	 * @param g
	 * @param borderColor
	 *            线条颜色。
	 * @param x
	 * @param y
	 * @param width
	 *            宽度。
	 * @param height
	 *            高度。
	 * @param weigth
	 *            边框厚度。
	 */
	public void drawBoard(Graphics g, int borderColor, int x, int y, int width,
			int height, int weigth) {
		g.setColor(borderColor);
		// The border lies outside the width by height rectangle. With weigth 3, a 100 by 50 box
		// gets a 106 by 56 outer edge.
		g.fillRect(x - weigth, y - weigth, width + weigth * 2, weigth);// 上
		g.fillRect(x - weigth, y, weigth, height);// 左
		g.fillRect(x + width, y, weigth, height);// 右
		g.fillRect(x - weigth, y + height, width + weigth * 2, weigth);// 下
	}

	/**
	 * 画多行文字。<br>
	 * 超过宽度或含有&符号时按宽度换行。
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param width
	 * @param s
	 * @param anchor
	 * @param jianju
	 * @return
	 */
	public static Point drawLineString(Graphics g, int x, int y, int width,
			String s, int anchor, int jianju) {
		// A '&' only forces the wrapping path; the loop does not treat it as a break point.
		if (((g.getFont().stringWidth(s) > width)) || s.indexOf("&") != -1) {
			int lastIndex = 0;
			int index = 1;
			while (index <= s.length()) {
				// The substring grows one character at a time until it reaches width. Backing off
				// one character (dex) draws the longest piece narrower than width.
				while (g.getFont().stringWidth(s.substring(lastIndex, index)) < width) {
					index++;
					if (index > s.length()) {
						break;
					}
				}
				int dex = index - 1;
				ImageFactory.drawString(g, s.substring(lastIndex, dex), x, y,
						anchor | Graphics.TOP);
				// Lines advance by half the font height plus jianju.
				y += g.getFont().getHeight() / 2 + jianju;
				if (index <= s.length()) {
					lastIndex = dex;
				}
			}
			// The returned x is the end of the last drawn line, so the next text can continue on
			// it.
			x = g.getFont().stringWidth(s.substring(lastIndex, index - 1)) + x;
			return new Point(x, y);
		} else {
			ImageFactory.drawString(g, s, x, y, anchor | Graphics.TOP);
			return new Point(x + g.getFont().stringWidth(s), y
					+ (g.getFont().getHeight() / 2 + jianju));
		}
	}

	/**
	 * 画多行文字。<br>
	 * 
	 * @param g
	 * @param orig_x
	 *            原始x坐标。
	 * @param x
	 * @param y
	 * @param width
	 * @param s
	 * @param anchor
	 * @param jianju
	 *            行距
	 * @return
	 */
	public static Point drawLineString(Graphics g, int orig_x, int x, int y,
			int width, String s, int anchor, int jianju) {
		// Width is measured from orig_x. The first line starts at x, and each later line starts
		// back at orig_x.
		if (((g.getFont().stringWidth(s) + x > width + orig_x))
				|| s.indexOf("&") != -1) {
			int lastIndex = 0;
			int index = 1;
			boolean isFinish = false;
			while (index <= s.length()) {

				while (g.getFont().stringWidth(s.substring(lastIndex, index))
						+ x < width + orig_x) {
					index++;
					if (index > s.length()) {
						isFinish = true;
						break;
					}
				}
				int dex = index - 1;
				ImageFactory.drawString(g, s.substring(lastIndex, dex), x, y,
						anchor | Graphics.TOP);

				// After the final piece, y stays on that line so the next segment continues beside
				// it.
				if (!isFinish) {
					y += g.getFont().getHeight() / 2 + jianju;
					x = orig_x;
				}
				if (index <= s.length()) {
					lastIndex = dex;
				}

			}
			x = g.getFont().stringWidth(s.substring(lastIndex, index - 1)) + x;
			return new Point(x, y);
		} else {
			ImageFactory.drawString(g, s, x, y, anchor | Graphics.TOP);
			return new Point(x + g.getFont().stringWidth(s), y);
		}
	}

	/**
	 * 画长文字。
	 * 
	 * @param g
	 * @param beginX
	 *            原始x坐标。
	 * @param y
	 *            y点。
	 * @param width
	 *            宽度。
	 * @param v
	 * @param anchor
	 */
	public static void drawLineDistinguishColorString(Graphics g, int beginX,
			int y, int width, Vector v, int anchor) {
		Point pos = new Point(beginX, y);
		for (Enumeration em = v.elements(); em.hasMoreElements();) {
			StringColor sc = (StringColor) em.nextElement();
			g.setColor(sc.getColor());
			g.setFont(sc.getFont());
			// Each segment sets its own colour and font, then starts where the previous one ended.
			pos = drawLineString(g, beginX, pos.getX(), pos.getY(), width, sc
					.getString(), anchor, 10);
		}

	}

	/**
	 * 画长文字。
	 * 
	 * @param g
	 * @param beginX
	 *            原始x坐标。
	 * @param y
	 * @param width
	 * @param v
	 */
	public static void drawLineDistinguishColorString(Graphics g, int beginX,
			int y, int width, Vector v) {
		Point pos = new Point(beginX, y);
		for (Enumeration em = v.elements(); em.hasMoreElements();) {
			StringColor sc = (StringColor) em.nextElement();
			g.setColor(sc.getColor());
			g.setFont(sc.getFont());
			pos = drawLineString(g, beginX, pos.getX(), pos.getY(), width, sc
					.getString(), Graphics.LEFT, 10);
		}

	}

	/**
	 * 画长文字。
	 * 
	 * @param g
	 * @param beginX
	 *            原始x坐标。
	 * @param y
	 * @param width
	 * @param v
	 * @param countLine
	 */
	public static void drawPrintLineDistinguishColorString(Graphics g,
			int beginX, int y, int width, Vector v, int countLine) {
		Point pos = new Point(beginX, y);
		// countLine limits the number of segments, not the number of screen lines.
		for (int i = 0; (i < v.size()) && (i < countLine); i++) {
			StringColor sc = (StringColor) v.elementAt(i);
			g.setColor(sc.getColor());
			g.setFont(sc.getFont());
			pos = drawLineString(g, beginX, pos.getX(), pos.getY(), width, sc
					.getString(), Graphics.LEFT, 10);
		}

	}

	/**
	 * 画长文字。
	 * 
	 * @param g
	 * @param beginX
	 *            原始x坐标。
	 * @param y
	 * @param width
	 * @param v
	 *            为null的元素表示换行。
	 * @param countLine
	 */
	public static void drawPrintPiecewiseDistinguishColorString(Graphics g,
			int beginX, int y, int width, Vector v, int countLine) {
		Point pos = new Point(beginX, y);
		for (int i = 0; (i < v.size()) && (i < countLine); i++) {
			StringColor sc = (StringColor) v.elementAt(i);
			if (sc == null) {
				pos.setX(beginX);
				// A null segment starts a new line at beginX, 30 pixels (26 + 4) lower.
				pos.setY(pos.getY() + 26 + 4);
			} else {

				g.setColor(sc.getColor());
				g.setFont(sc.getFont());
				pos = drawLineString(g, beginX, pos.getX(), pos.getY(), width,
						sc.getString(), Graphics.LEFT, 10);
			}
		}

	}

	/**
	 * 通过sprite，把字符串里的数字转成图名。（用于画20**这种分数什么的文字）
	 * 
	 * @param g
	 * @param sprite
	 * @param score
	 *            要转换的字符串。
	 * @param x
	 * @param y
	 * @param StartAction
	 *            开始动作。
	 * @param errorAction
	 *            错误动作，如果字符串里包含非数字字符，会显示errorAction标志的图。
	 */
	public static void paintBySprite(Graphics g, SpriteX sprite,
			String score, int x, int y, int StartAction, int errorAction) {
		int index = 0;
		// The string is drawn one character per sprite action. Digit d shows action StartAction +
		// d.
		while (index < score.length()) {
			int next = index + 1;
			try {
				int fen = Integer.parseInt(score.substring(index, next));
				// Only the digit itself is checked against the action count, not StartAction + d.
				if (fen >= 0 && fen < sprite.getActionCount()) {
					sprite.setAction(fen + StartAction);
					// x moves before painting, so the first glyph lands one frame width right of
					// x.
					x += sprite.getFrameWidth();
					sprite.paint(g, x, y);
				}
			} catch (NumberFormatException ex) {
				sprite.setAction(errorAction);
				x += sprite.getFrameWidth();
				sprite.paint(g, x, y);
			}
			index = next;
		}
	}

	/**
	 * 计算从(x1,y1)指向(x0,y0)、长度不超过lendxy的定点数位移。
	 */
	public static int[] track(int x0, int y0, int x1, int y1, int lendxy) {
		int[] dxy = new int[2];
		// Values are MathFP fixed point, and the distance is the integer pixel length.
		int val_dx = MathFP.toFP(x0) - MathFP.toFP(x1);
		int val_dy = MathFP.toFP(y0) - MathFP.toFP(y1);

		int val_sp = MathFP.toFP(getDistanceXY(x0, y0, x1, y1));

		// Within reach, multiplying and then dividing by val_sp cancels out, so the full offset is
		// returned. Otherwise the offset is scaled down to length lendxy.
		if (val_sp < MathFP.toFP(lendxy)) {
			int dx = MathFP.div(MathFP.mul(val_sp, val_dx), val_sp);
			int dy = MathFP.div(MathFP.mul(val_sp, val_dy), val_sp);

			dxy[0] = dx;
			dxy[1] = dy;

			return dxy;

		} else {

			int dx = MathFP.div(MathFP.mul(MathFP.toFP(lendxy), val_dx),
					val_sp);
			int dy = MathFP.div(MathFP.mul(MathFP.toFP(lendxy), val_dy),
					val_sp);

			dxy[0] = dx;
			dxy[1] = dy;

			return dxy;
		}
	}

	/**
	 * 直角三角形，求斜边的长度。
	 * 
	 * @param x0
	 *            A点x轴。
	 * @param y0
	 *            A点y轴。
	 * @param x1
	 *            B点x轴。
	 * @param y1
	 *            B点y轴。
	 * @return
	 */
	public static int getDistanceXY(int x0, int y0, int x1, int y1) {

		int dx = MathFP.abs(x0 - x1);
		int dy = MathFP.abs(y0 - y1);

		// dx*dx + dy*dy overflows int once an axis difference passes about 46340.
		return (int) MathFP.sqrts(((dx * dx)) + (dy * dy));

	}

	/**
	 * 画选中框，四个角围绕中心点(centerX,centerY)绘制，大小随计数器变化。
	 * 
	 * @param g
	 * @param img
	 *            选中框的图片。
	 * @param width
	 *            框的宽度。
	 * @param height
	 *            框的高度。
	 * @param centerX
	 *            中心x坐标。
	 * @param centerY
	 *            中心y坐标。
	 * @param tick
	 *            计数器
	 */
	public static void paintSelectBox(Graphics g, Image img, int width, int height,
			int centerX, int centerY, int tick) {
		int boxWidth = 0;
		int boxHeight = 0;
		// tick % 4 / 2 switches every two ticks. tick 0 and 1 add 4 and 2; tick 2 and 3 add 10 and 4.
		// This makes the box pulse.
		if (tick % 4 / 2 == 0) {
			boxWidth = width + 4;
			boxHeight = height + 2;
		} else {
			boxWidth = width + 10;
			boxHeight = height + 4;
		}
		// The image is cut into quadrants. Each corner is anchored to its own side of the box, so
		// the box grows outward from (centerX, centerY).
		int w = ImageFactory.getWidth(img) / 2;
		int h = ImageFactory.getHeight(img) / 2;

		int[] x = new int[2];
		int[] y = new int[2];
		x[0] = centerX - boxWidth / 2;
		y[0] = centerY - boxHeight / 2;
		x[1] = centerX + boxWidth / 2;
		y[1] = centerY + boxHeight / 2;

		ImageFactory.drawRegion(g, img, 0, 0, w, h, 0, x[0], y[0], Graphics.TOP
				| Graphics.LEFT);

		ImageFactory.drawRegion(g, img, w, 0, w, h, 0, x[1], y[0], Graphics.TOP
				| Graphics.RIGHT);

		ImageFactory.drawRegion(g, img, 0, h, w, h, 0, x[0], y[1], Graphics.BOTTOM
				| Graphics.LEFT);

		ImageFactory.drawRegion(g, img, w, h, w, h, 0, x[1], y[1], Graphics.BOTTOM
				| Graphics.RIGHT);

	}

	public int getViewX() {
		return view_x;
	}

	public void setViewX(int view_x) {
		this.view_x = view_x;
	}

	public int getViewY() {
		return view_y;
	}

	public void setViewY(int view_y) {
		this.view_y = view_y;
	}

	public int getObjectY(int offsetY) {

		// offsetY is measured from the vertical centre of the screen.
		return (getScreenHeight() >> 1) + offsetY;
	}

	public void loadLoadImage() {

		logoimg = ImageCache.createImage("/load/Logo.png", false, false);

		Mloading = ImageCache.createImage("/load/Nljz.png", false, false);
		imageLoads = new Image[2];
		for (int i = 0; i < imageLoads.length; i++) {

			imageLoads[i] = ImageCache.createImage("/load/loading" + (i + 1)
					+ ".png", false, false);
		}
		// 初始化角色。
		ParserTbl.getInstance().defineMedia("data/tbl/hero.tbl");
		// One of six hero tables is picked at random for the loading animation.
		loadingObj = new L9Object("tbl/hero" + (getRandomInt(6) + 1), 290, 540);
		loadingObj.setAnimation(0);
		loadingObj.setLoopOffSet(-1);
		getRandom(31, 1);
	}

	public static int getRandomInt(int bound) {
		// The unsigned shift clears the sign bit, so the result is always 0 to bound-1. bound must
		// not be 0.
		return (random.nextInt() >>> 1) % bound;
	}

	public void addProgress(byte step, int offset) {
		// progress is a byte, so sums above 127 wrap negative. An offset of 100 or 99 overrides
		// the sum.
		progress += step;
		if (offset == 100) {
			progress = 100;
		} else if (offset == 99) {
			progress = 99;
		}
	}

	public void paintLoad(Graphics g) {
		g.setColor(Main.COLOR_BLACK);
		g.fillRect(0, 0, Main.MAIN_WIDTH, Main.MAIN_HEIGHT);
		g.setColor(Main.COLOR_WHITE);

		ImageFactory.drawImage(g, logoimg, 400, 40, 0, false);
		ImageFactory.drawImage(g, Mloading, 540, 600, 0, false);
		ImageFactory
				.drawImage(g, imageLoads[0], 260, 590, Graphics.BOTTOM
						| Graphics.LEFT, false);
		// The filled part of the bar scales with progress. At 50 percent, a 300-pixel image shows
		// 150 pixels.
		ImageFactory.drawRegion(g, imageLoads[1], 0, 0, ImageFactory
				.getWidth(imageLoads[1], false)
				* progress / 100, ImageFactory.getHeight(imageLoads[1],
				false), 0, 260, 590,
				Graphics.BOTTOM | Graphics.LEFT);

		loadingObj.paintFrame(g);
	}

	public Main getContext() {
		return Main.getMainInstance();
	}

	public void updateLoad() {

		if (loadingObj != null) {
			// The hero moves 7 pixels per percent, from x 290 to 990 at 100.
			loadingObj.setPosX(progress * 7 + 290);
			loadingObj.doAllFrame();
		}
		if (progress >= 100) {
			// The loading flag is cleared before the release, so paint no longer reaches paintLoad
			// and its images once they are nulled.
			progress = 0;
			setLoad(false);
			doLock(false);
			releaseLoad();

		}

	}

	public void releaseLoad() {

		// This may run only once per loading pass: imageLoads and loadingObj are null afterwards.
		for (int i = 0; i < imageLoads.length; i++) {
			imageLoads[i] = null;
		}
		imageLoads = null;
		if (logoimg != null) {
			logoimg = null;
		}
		if (Mloading != null) {
			Mloading = null;
		}

		loadingObj.removeDone();
		loadingObj = null;

		System.gc();
	}

	public boolean isDisableParent() {
		return disableParent;
	}

	public void setDisableParent(boolean disableParent) {
		this.disableParent = disableParent;
	}

	public void insertSound(String path, boolean isLoop) {
		System.out.println("播放音乐-=========================->1");
		if (!Main.NOSOUND) {
			System.out.println("播放音乐成功-=========================->1");
			// The sound is registered with the factor before it is played.
			getMain().getMidlet().getFactor().insertSound(path);
			getMain().getMidlet().getFactor().PlaySound(path, isLoop);
		}
	}

	public void removeSound(String path) {
		if (!Main.NOSOUND) {
			getMain().getMidlet().getFactor().removeSound(path);
		}
	}

	public boolean isPlayerEnd(String path, boolean isLoop) {
		if (Main.NOSOUND) {
			// With sound disabled, playback always counts as ended, so callers waiting on it move
			// on.
			return true;
		} else {
			return getMain().getMidlet().getFactor().isPlayerEnd(path, isLoop);
		}

	}

}
