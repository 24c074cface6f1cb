/*
 * Acts as the shared MSpriteImageLoader. It maps an animation key to image keys through
 * MSDateManager and loads each image from "/" + key + ".png". It returns up to three variants:
 * untransformed in slot 0, mirrored in slot 1 and mirror-rotated 180 in slot 2. The per-key
 * settings live in instance fields and are reloaded at the start of a call whenever lastAnuName is
 * non-empty or differs from anuKey.
 */
package cn.com.galdetor.libg;

import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ResourceLoader implements MSpriteImageLoader {
    
    private static ResourceLoader resourceLoader;
    private String lastAnuName = "";
	private String lastImgName = "";
    private String[] imgKeys;
    private int transState;  //透明度
    private boolean isDeleteArtWork;
    
    private ResourceLoader() {
        
    }
    
    public static ResourceLoader getInstance() {
        // The single instance is created on the first call.
        if (resourceLoader == null) {
            resourceLoader = new ResourceLoader();
        }
        return resourceLoader;
    }
    
	public Image[] loadImage(String anuKey, int imageIndex, int returnType) {
	    boolean trans = false;
	    // Uses isDeleteArtWork from the previous call to evict the previous image when a different
	    // one is requested; the requested key is read from anuKey's own keys.
	    if (isDeleteArtWork && lastImgName.length() != 0) {
	        if (!lastImgName.equals(MSDateManager.getInstance().getImgKeysByAnuKey(anuKey)[imageIndex])) {
				ImageManager.getInstance().removeImg(lastImgName);
	        }
        }
		
		// With this condition, the settings are reloaded on every call except when both
		// lastAnuName and anuKey are empty.
		if (lastAnuName.length() != 0 || !lastAnuName.equals(anuKey)) {
		    lastAnuName = anuKey;
		    imgKeys = MSDateManager.getInstance().getImgKeysByAnuKey(anuKey);
		    transState = MSDateManager.getInstance().getTransState(anuKey);
		    isDeleteArtWork = MSDateManager.getInstance().isDeleteArtWork(anuKey);
		    // trans can become true only during a reload; otherwise it stays false for the call.
		    trans = (transState == 1 || transState == 2);
		}
		Image originImage = loadImage(imgKeys[imageIndex]);
		Image[] images = new Image[3];
		images[0] = Image.createImage(originImage, 0, 0, originImage.getWidth(), originImage.getHeight(), Sprite.TRANS_NONE);
		// returnType is the block's mode bits shifted right by one: bit 1 gives 1 and fills slot
		// 1, bit 2 gives 2 and fills slot 2, and both give 3.
		if (returnType == 1 || returnType == 3 || trans) {
			images[1] = originImage;
		}
		if (returnType == 2 || returnType == 3) {
			images[2] = Image.createImage(originImage, 0, 0, originImage.getWidth(), originImage.getHeight(), Sprite.TRANS_MIRROR_ROT180);
		}
		// Remembered so the next call can evict this image when a different key is requested.
		lastImgName = imgKeys[imageIndex];
		
		if (transState == 1) {
			imgKeys[0] = null;
			System.out.println("释放图片有误 ResourceLoader             2222222222222     -->");
			
		}
		return images;
	}

	public Image[] loadImageClip(String anuKey, int imageIndex, int x, int y, int width, int height, int returnType) {
	    boolean trans = false;
	    if (lastAnuName.length() != 0 || !lastAnuName.equals(anuKey)) {
		    lastAnuName = anuKey;
		    imgKeys = MSDateManager.getInstance().getImgKeysByAnuKey(anuKey);
		    transState = MSDateManager.getInstance().getTransState(anuKey);
		    isDeleteArtWork = MSDateManager.getInstance().isDeleteArtWork(anuKey);
		    trans = (transState == 1 || transState == 2);
		}
		Image originImage = loadImage(imgKeys[imageIndex]);
		Image[] images = new Image[3];
		// Each clip is cut from the source image with Image.createImage, so the variants are
		// separate Image objects.
		images[0] = Image.createImage(originImage, x, y, width, height, Sprite.TRANS_NONE);
		if (returnType == 1 || returnType == 3 || trans) {
			images[1] = Image.createImage(originImage, x, y, width, height, Sprite.TRANS_MIRROR);
		}
		if (returnType == 2 || returnType == 3) {
			images[2] = Image.createImage(originImage, x, y, width, height, Sprite.TRANS_MIRROR_ROT180);
		}
		lastImgName = imgKeys[imageIndex];
		if (transState == 1) {
			// With transState 1, the untransformed slot is left empty.
			images[0] = null;
		}
		// Evicts the source image right after the clips are built, since the clips no longer need
		// it.
		if (isDeleteArtWork) {
			ImageManager.getInstance().removeImg(lastImgName);
        }
		return images;
	}
	
    public static Image loadImage(String name) {
    	
        Image img = null;
        try {
        	// Loads "/" + name + ".png" through ImageCache; if that throws, it prints the name and
        	// returns null.
        	img=  ImageCache.createImage("/" + name + ".png", false, false);
        } catch (Exception e) {
            System.out.println("Error loading Image " + name);
        }
        return img;
    }
}
