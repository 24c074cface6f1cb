/*
 * Caches images by path in four static sorted tables, one for each clear category, so that groups
 * of images can be dropped together. createImage and createImage2 pick a table from the type byte,
 * then try the cache, then a local resource, then the network under Main.NETROOT. Only when bAdd
 * is set does a loaded image get stored. The two families differ only in which ImageFactory call
 * they use and whether the alpha flag is passed on. The overloads fill in defaults: Main.CACHE for
 * bAdd, the end-clear table, and alpha true.
 */
package cn.com.galdetor.net;

import cn.com.galdetor.main.Const;
import cn.com.galdetor.main.Main;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class ImageCache implements Const {
	/**
	 * The tables are keyed by image path, with the Image as the value.
	 */
	private static SortedArray tableTemporary = new SortedArray(1);

	private static SortedArray tableEnd = new SortedArray(1);

	private static SortedArray tableDragonTemporary = new SortedArray(1);

	private static SortedArray tableSkillTemporary = new SortedArray(1);

	/**
	 * Empties all four tables, then asks for garbage collection so the dropped images can be
	 * reclaimed.
	 */
	public static void Clear() {
		tableTemporary.clear();
		tableEnd.clear();
		tableDragonTemporary.clear();
		tableSkillTemporary.clear();
		System.gc();
	}

	public static void clearDragontemporary() {
		tableDragonTemporary.clear();
		System.gc();
	}

	public static void clearSkillTemporary() {
		tableSkillTemporary.clear();
		System.gc();
	}

	public static void clearTemporary() {
		tableTemporary.clear();
		System.gc();
	}

	public static void clearEnd() {
		tableEnd.clear();
		System.gc();
	}

	/**
	 * The third argument becomes the alpha flag; bAdd comes from Main.CACHE.
	 */
	public static Image createImage(String path, byte type, boolean cache) {
		return createImage(path, Main.CACHE, type, cache);
	}

	/**
	 * The cache argument is not passed on. The end-clear table and alpha true are used instead.
	 */
	public static Image createImage(String path, boolean bAdd, boolean cache) {
		return createImage(path, bAdd, IMAGE_END_CLEAR, true);
	}

	/**
	 * The int only sets alpha, with nonzero meaning true, and the table is always end-clear. An
	 * int literal argument selects this overload, not the byte one.
	 */
	public static Image createImage(String path, int type) {
		return createImage(path, Main.CACHE, IMAGE_END_CLEAR, type != 0);
	}

	public static Image createImage(String path, byte type) {
		return createImage(path, Main.CACHE, type);
	}

	public static Image createImage(String path, boolean bAdd) {
		return createImage(path, bAdd, IMAGE_END_CLEAR);
	}

	public static Image createImage2(String path, boolean bAdd) {
		return createImage2(path, bAdd, IMAGE_END_CLEAR);
	}

	public static Image createImage(String path) {
		return createImage(path, Main.CACHE, IMAGE_END_CLEAR);
	}

	public static Image createImage(String path, boolean bAdd, byte type) {
		return createImage(path, bAdd, type, true);
	}
	
	public static Image createImage2(String path, boolean bAdd, byte type) {
		return createImage2(path, bAdd, type, true);
	}

	/**
	 * A type matching none of the four constants leaves table null. The alpha argument is not used
	 * here; the factory is called with true.
	 */
	public static Image createImage(String path, boolean bAdd, byte type,
			boolean alpha) {
		SortedArray table = null;
		Image image = null;
		if (type == IMAGE_TEMPORARY_CLEAR) {
			table = tableTemporary;
		} else if (type == IMAGE_END_CLEAR) {
			table = tableEnd;
		} else if (type == IMAGE_DRAGON_TEMPORARY_CLEAR) {
			table = tableDragonTemporary;
		} else if (type == IMAGE_SKILL_TEMPORARY_CLEAR) {
			table = tableSkillTemporary;
		}

		if (path == null) {
			return null;
		}
		// A key can be present with a null value. That entry is reloaded, not returned as a hit.
		if (table.checkKey(path)) {
			int index = table.get(path);
			image = (Image) table.values[index];
			if (image == null) {
				try {
					// A local resource wins over the network; the network is tried only when no
					// resource stream is found.
					InputStream is = Main.getResourceAsStream(path);
					if (is != null) {
						image = ImageFactory.createImage(is, true);
					} else {
						image = createNetImage(Main.NETROOT + path, true);
					}
				} catch (Exception e) {
					try {
						System.out.println("error:" + path);
						image = null;
						
					} catch (Exception ex) {
						System.out.println("error:" + path);
						return image;
					}
				}
				try {
					// Failed loads are never stored, so a later call tries again.
					if (bAdd && image != null) {
						table.put(path, image);
					}
				} catch (Exception ex) {
					System.out.println("error:" + path);
					return null;
				}
				return image;
			}
			else {
				return image;
			}
		}
		else {
			try {
				try {
					InputStream is = Main.getResourceAsStream(path);
					if (is != null) {
						image = ImageFactory.createImage(is, true);
					} else {
						image = createNetImage(Main.NETROOT + path, true);
					}
				} catch (Exception e) {
					System.out.println("error:" + path);
					if (Main.NETROOT != null) {
						image = createNetImage(Main.NETROOT + path, true);
					} else {
						image = null;
					}
				}
				if (bAdd && image != null) {
					table.put(path, image);
				}
				return image;
			}
			catch (Exception ex) {
				System.out.println("error:" + path);
				ex.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Same lookup and load order as createImage, but it goes through ImageFactory.createImage2 and
	 * passes alpha to both the local and network loaders.
	 */
	public static Image createImage2(String path, boolean bAdd, byte type,
			boolean alpha) {
		SortedArray table = null;
		Image image = null;
		if (type == IMAGE_TEMPORARY_CLEAR) {
			table = tableTemporary;
		} else if (type == IMAGE_END_CLEAR) {
			table = tableEnd;
		} else if (type == IMAGE_DRAGON_TEMPORARY_CLEAR) {
			table = tableDragonTemporary;
		} else if (type == IMAGE_SKILL_TEMPORARY_CLEAR) {
			table = tableSkillTemporary;
		}

		if (path == null) {
			return null;
		}
		if (table.checkKey(path)) {
			int index = table.get(path);
			image = (Image) table.values[index];
			if (image == null) {
				try {
					InputStream is = Main.getResourceAsStream(path);
					if (is != null) {
						image = ImageFactory.createImage2(is, alpha);
					} else {
						image = createNetImage2(Main.NETROOT + path, alpha);
					}
				} catch (Exception e) {
					try {
						System.out.println("error:" + path);
						image = null;
						
					} catch (Exception ex) {
						System.out.println("error:" + path);
						return image;
					}
				}
				try {
					if (bAdd && image != null) {
						table.put(path, image);
					}
				} catch (Exception ex) {
					System.out.println("error:" + path);
					return null;
				}
				return image;
			}
			else {
				return image;
			}
		}
		else {
			try {
				try {
					InputStream is = Main.getResourceAsStream(path);
					if (is != null) {
						image = ImageFactory.createImage2(is, alpha);
					} else {
						image = createNetImage2(Main.NETROOT + path, alpha);
					}
				} catch (Exception e) {
					System.out.println("error:" + path);
					if (Main.NETROOT != null) {
						image = createNetImage2(Main.NETROOT + path, alpha);
					} else {
						image = null;
					}
				}
				if (bAdd && image != null) {
					table.put(path, image);
				}
				return image;
			}
			catch (Exception ex) {
				System.out.println("error:" + path);
				ex.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Only paths that start with "/" are rewritten: the leading slash is dropped and the rest
	 * become underscores. For example, "/img/a.png" gives "img_a.png". Other paths come back
	 * unchanged, inner slashes included.
	 */
	public static String changeImageUrl(String path) {
		String url = path;
		if (url.startsWith("/")) {
			url = url.substring(1, url.length());
			url = url.replace('/', '_');
		}
		return url;
	}

	/**
	 * 创建网络图片
	 * 
	 * @param webImageUrl
	 * @param cache
	 * @return 成功创建返回Image 错误返回null
	 */
	public static Image createNetImage(String webImageUrl, boolean cache) {
		// The stream is handed straight to the factory. The finally block closes the stream and
		// then the connection on every path.
		InputStream is = null;
		HttpConnection httpConnection = null;
		try {
			// 连接url
			httpConnection = (HttpConnection) Connector.open(webImageUrl);
			// 去取图片数据
			is = httpConnection.openInputStream();
			if (is != null) {
				// 处理图片数据
				return ImageFactory.createImage(is, cache);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpConnection != null) {
				try {
					httpConnection.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only when openInputStream returns null.
		return null;
	}

	/**
	 * Matches createNetImage except that decoding goes through ImageFactory.createImage2.
	 */
	public static Image createNetImage2(String webImageUrl, boolean cache) {
		InputStream is = null;
		HttpConnection httpConnection = null;
		try {
			// 连接url
			httpConnection = (HttpConnection) Connector.open(webImageUrl);
			// 去取图片数据
			is = httpConnection.openInputStream();
			if (is != null) {
				// 处理图片数据
				return ImageFactory.createImage2(is, cache);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpConnection != null) {
				try {
					httpConnection.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
