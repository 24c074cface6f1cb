/*
 * Downloads one image over HTTP, typically on a worker thread. The constructor stores the URL,
 * run() fetches and decodes it into the image field, and callers poll isDown() before reading
 * getImage().
 */
package cn.com.galdetor.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class DownLoad implements Runnable {

	private Image image = null;

	private String imageUrl;

	/**
	 * Set once a fetch has finished, whether or not it produced an image.
	 */
	private boolean downoladed;

	public DownLoad(String url) {
		imageUrl = url;
		downoladed = false;
	}

	public Image getImage() {
		return image;
	}

	public boolean isDown() {
		return downoladed;
	}

	public void run() {
		image = createNetImage(imageUrl);

	}

	public Image createNetImage(String url) {
		return createNetImage(url, true);
	}

	/**
	 * Reads the whole body into memory in 1024-byte chunks. If a read fails partway, the bytes
	 * already received are still decoded. The result is null only when no bytes arrived.
	 */
	public Image createNetImage(String url, boolean cache) {
		System.out.println("createNetImage from...:" + url);
		Image image = null;
		HttpConnection httpConnection = null;
		InputStream is = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			httpConnection = (HttpConnection) Connector.open(url);
			// 去取图片数据
			is = httpConnection.openInputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			do {
				len = is.read(buffer);
				if (len > 0) {
					bos.write(buffer, 0, len);
				}
			} while (len != -1);
		} catch (IOException e) {
			// whatever was received so far is still decoded below
		} finally {
			// 处理图片数据
			byte[] data = bos.toByteArray();
			if (data.length == 0) {
				System.out.println("load net image err...data is null..."
						+ url);
			} else {
				image = ImageFactory.createImage(data, 0, data.length, cache);
			}
			// 关闭连接,不必再接收数据
			try {
				is.close();
				httpConnection.close();
			} catch (Exception e) {
			}
		}
		// Marks completion, not success. A failed download still flips the flag, so pollers stop
		// waiting and must check getImage() for null.
		downoladed = true;
		return image;
	}

	public boolean isDownoladed() {
		return downoladed;
	}

	public void setDownoladed(boolean downoladed) {
		this.downoladed = downoladed;
	}

	/**
	 * Drops only the image reference. The completion flag keeps its value.
	 */
	public void destory() {
		image = null;
	}

}
