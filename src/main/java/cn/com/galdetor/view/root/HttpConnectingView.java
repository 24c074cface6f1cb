/*
 * Shows a spinner over a dimmed screen while a URL is fetched on a background thread, then closes
 * itself and passes the result to an HttpCallBack. The worker threads share data, statusCode and
 * isOver with update, which polls them once per frame. A failed fetch is retried on a new
 * UploadListener thread. The view closes after a successful fetch, after three failed attempts, or
 * after about 180 frames with no result.
 */
package cn.com.galdetor.view.root;

import cn.com.galdetor.controller.BaseController;
import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.net.GameSocket;
import cn.com.galdetor.net.ImageCache;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;
import tool.SpriteX;

public class HttpConnectingView extends BaseView {
	private String url;
	private byte[] data;
	private boolean isOver;
	private Thread thread;
	private UploadListener ul;
	/**
	 * Counts update calls while no result is pending. Passing 180 closes the view whatever the
	 * fetch state.
	 */
	private int countTime;
	private Image imgRound;
	private int statusCode;
	private Image imgTransparentBg;
	private SpriteX spriteRound;

	private boolean isPaintTransparentBg;
	private HttpCallBack hc;
	/**
	 * Failed attempts so far. At three the view closes.
	 */
	private int count;

	/**
	 * 默认绘制透明背景
	 * 
	 * @param main
	 * @param url
	 * @param hc
	 */
	public HttpConnectingView(MainCanvas main, String url, HttpCallBack hc) {

		// isLoad false skips the base loading screen.
		super(main, false, true);
		this.url = url;
		this.hc = hc;
		isPaintTransparentBg = true;
		// Keys stay locked for the view's whole life, so input is ignored while waiting.
		doLock(true);
		loadImage();
	}

	/**
	 * 
	 * @param main
	 * @param url
	 * @param hc
	 * @param isPaintTransparentBg
	 *            是否绘制透明背景
	 */
	public HttpConnectingView(MainCanvas main, String url, HttpCallBack hc,
			boolean isPaintTransparentBg) {

		super(main, false, true);
		this.isPaintTransparentBg = isPaintTransparentBg;
		this.url = url;
		this.hc = hc;
		doLock(true);
		loadImage();
	}

	public void loadImage() {
		imgRound = ImageCache
				.createImage("/otherImage/image_message_round.png");
		imgTransparentBg = ImageCache
				.createImage("/bgImage/image_black_transparent_bg_70.png");
		try {
			spriteRound = new SpriteX("/sprite/sprite_loading_message_round.sprite", imgRound);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void OnLoaded() {
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000);
					// The status comes from GameSocket's static field, which is read right after
					// the call.
					data = GameSocket.getInstance().getHttpData(url, 20480);
					statusCode = GameSocket.statusCode;
					setOver(true);
				} catch (Exception e) {
					data = null;
					setOver(true);
				}
			}
		}).start();
	}

	public Controller initController() {
		return new BaseController(getMain(), this);
	}

	public ParentLogic initParentLogic() {
		return null;
	}

	public void paint(Graphics g) {
		paintTransparentBg(g);
		if (spriteRound != null) {
			spriteRound.paint(g, getScreenWidth() >> 1, 300);
		}
	}

	private void paintTransparentBg(Graphics g) {
		if (isPaintTransparentBg) {
			// Tiles the image in a 5 by 5 grid. For example, i = 7 draws at column 2, row 1.
			for (int i = 0; i < 25; i++) {
				ImageFactory.drawImage(g, imgTransparentBg, i % 5
						* ImageFactory.getWidth(imgTransparentBg),
						i / 5 * ImageFactory.getHeight(imgTransparentBg),
						Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	public void update() {
		if (spriteRound != null) {
			spriteRound.nextFrame();
		}
		if (isOver()) {
			// Clearing the flag first makes each result handled exactly once.
			setOver(false);
			if (statusCode == HttpConnection.HTTP_OK) {
				// 请求得到数据后做相关处理
				GameSocket.statusCode = 0;
				if (data != null) {
					doEnter();
				} else {
					count++;
					// Starts a retry only when none is running. UploadListener clears thread when
					// it finishes.
					if (thread == null) {
						ul = new UploadListener();
						thread = new Thread(ul);
						thread.start();
					}
				}
			} else if (statusCode == 444) {

				// 重新请求
				GameSocket.statusCode = 0;
				count++;
				if (thread == null) {
					ul = new UploadListener();
					thread = new Thread(ul);
					thread.start();
				}
			} else if (statusCode != 0) {

				GameSocket.statusCode = 0;
				count++;
				if (thread == null) {
					ul = new UploadListener();
					thread = new Thread(ul);
					thread.start();
				}
			}

			if (count >= 3) {

				doEnter();
			}
		} else {
			countTime++;
			if (countTime > 180) {
				countTime = 0;
				doEnter();
			}
		}
	}

	public void OnDrop() {
		if (spriteRound != null) {
			spriteRound.destory();
		}
		spriteRound = null;
		imgRound = null;
		imgTransparentBg = null;
		if (hc != null) {
			// The callback gets whatever data holds at drop time. This is null after a failed
			// fetch.
			hc.setData(data);
		}
		data = null;
		ul = null;
		thread = null;
	}

	public void doEnter() {
		getMain().dropView();
	}

	public boolean isOver() {
		return isOver;
	}

	public void setOver(boolean isOver) {
		this.isOver = isOver;
	}

	public boolean disableParent() {
		return false;
	}

	class UploadListener implements Runnable {

		public void run() {
			try {
				Thread.sleep(500);
				data = GameSocket.getInstance().getHttpData(url, 20480);
				statusCode = GameSocket.statusCode;
				setOver(true);
			} catch (InterruptedException e) {
				data = null;
				setOver(true);
			}
			// Clearing these lets the next failed result start a fresh retry thread.
			ul = null;
			thread = null;
		}
	}

}
