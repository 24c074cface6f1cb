package cn.com.galdetor.libg;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Shared images by name (a resource path without its extension, "ui/num26"), which MyImg looks in
 * before it loads a file and from which MyImg and ResourceLoader evict.
 */
public class ImageManager {
	private static ImageManager imageManager;
	private Hashtable images = new Hashtable();

	private ImageManager() {
	}

	public static ImageManager getInstance() {
		if (imageManager == null) {
			imageManager = new ImageManager();
		}
		return imageManager;
	}

	/**
	 * The image held under name, or null.
	 */
	public Image getImg(String name) {
		return (Image) images.get(name);
	}

	public void removeImg(String name) {
		images.remove(name);
	}
}
