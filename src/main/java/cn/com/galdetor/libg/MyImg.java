/*
 * Wraps one named image. It first tries the ImageManager cache and otherwise loads the file
 * through ImageCache, caching width and height on first use. Drawing methods load the image lazily
 * and skip drawing when none is available. release drops the reference and can also evict the
 * image from ImageManager.
 */
package cn.com.galdetor.libg;

import cn.com.galdetor.net.ImageCache;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tool.ImageFactory;

/**
 * 
 *封装的图片类
 */
public class MyImg implements Runnable{
	/**
	 * 是否使用阻塞读取
	 */
	public static boolean isUseLenth = true;
	/*
	 *getmage对象
	 */
	private Image img;
	/*图片名称*/
	private String imgName = "";
	/**本地存储的路径*/
	private String localName = "";
	/**下载的路径*/
	private String url = "";
	public static Object obj;
	/**文件的类型.png,.jpg*/
	private String fileType;
	/**是否存在*/
	private boolean exists;
	private int loadCount;
	private int[] rgbPixels;
    private boolean imageLoaded;
    private boolean loadingImage;
    private int imageWidth;
    private int imageHeight;
    private int modeType;
    private boolean fetchedFromServer;
    /**是否是从服务器拿*/
    public  boolean isLoadFromServer=false;
    public String saveUrl;

	
	public void run() {
	}
	
	public MyImg(String strName) {
		this(strName,true);
	}
	public MyImg(String strName,boolean isNow) {
		this(strName, ".png", isNow);
	}

	/**
	 * 立即以jpg格式加载图片
	 * @param strName  图片名称
	 */
	public MyImg(String strName,int modeType){
		// Delegates with isNow set to true, so the image loads at once as .jpg.
		this(strName, true,1);
	}
	public MyImg(String strName,boolean isNow,int modeType){
		this(strName, ".jpg", isNow);
	}
	/******************MyImg类的构造函数开始***************************/
	public MyImg(String imgName,String fileType,boolean isNow) {
		this.url = "";
		this.imgName = imgName;
		this.fileType = fileType;
		
		// When isNow is false, img stays whatever the cache returned, possibly null, until a draw
		// call or getImg loads it.
		img = ImageManager.getInstance().getImg(imgName);
		
		
			if (isNow) {
				loadImg(imgName,fileType);
			}
	}

	/******************MyImg类的构造函数结束***************************/
	/**
	 *  加载图片的方法
	 */
	public void loadImg(String imgName) 
	{
		loadImg(imgName,fileType);
	}
	/**
	 *  加载图片的方法2
	 */
	public void loadImg(String imgName,String type) 
	{
		// Loads only when nothing is held, trying the cache and then the resource path; name "bg"
		// with ".png" becomes "/bg.png".
		if (this.img == null) {
			this.img = ImageManager.getInstance().getImg(imgName);
		}
		if (this.img == null) {
			img = ImageCache.createImage("/" + imgName+type, false, false);
		}
		// Fills the cached size; it stays 0 while img is null and is retried on a later call.
		this.getWidth();
		this.getHeight();
	}

	/*******************************各种画图方法开始**************************/
	/**xx
	 *  画图的方法,用(x,y)作为参考坐标
	 */
	public void drawImage(Graphics g, int x, int y, int anchor) {

		// With loadCount at zero or below, a missing image is loaded before drawing.
		if (loadCount <= 0) {
			if (img == null) {
				loadImg(imgName);
			}
		}
		if (img != null) {
				ImageFactory.drawImage(g, img, x, y, anchor, false);
		}
	}
	
	public void drawImage(Graphics g, int x, int y, int anchor, boolean mirror) {
		if (mirror == false) {
			drawImage(g, x, y, anchor);
		}else {
			int clipX = 0;
			int clipY = 0;
			int clipW = imageWidth;
			int clipH = imageHeight;
			// The clip spans the cached size, so the whole image is drawn mirrored.
			int transform = Sprite.TRANS_MIRROR;
			if (loadCount > 0) {
				if (img == null) {
					return;
				}
			}
			loadImg(imgName);
			if (img != null) {
						// The region handed to ImageFactory comes from intersecting the image
						// bounds with the requested clip.
						JGRectangle jgRectangle=new JGRectangle(0, 0, this.getWidth(), this.getHeight());
						JGRectangle region = jgRectangle.intersection(clipX, clipY, clipW, clipH);
						ImageFactory.drawRegion(g, img, region.x, region.y, region.width, region.height, transform, x, y, anchor);
			}
		}
		
	}
	/**
	 * 画图的方法，用(x,y)作为参考坐标
	 */
	public void drawRegion(Graphics g,int regionX, int regionY, int regionWidth, int regionHeight, int transform, int x, int y, int anchor) {
		
		// When loadCount is positive and nothing is loaded, the call returns without attempting a
		// load.
		if (loadCount > 0) {
			if (img == null) {
				return;
			}
		}
		loadImg(imgName);
		if (img != null) {
				JGRectangle jgRectangle=new JGRectangle(0, 0, this.getWidth(), this.getHeight());
				JGRectangle region = jgRectangle.intersection(regionX, regionY, regionWidth, regionHeight);
				ImageFactory.drawRegion(g, img, region.x, region.y, region.width, region.height, transform, x, y, anchor);
		}
		
		
	}
	
	public void drawImg(Graphics g, int x, int y, int anchor,int dir) {
		// Nothing is drawn while loadingImage is set.
		if (loadingImage) {
			return;
        }
		loadImg(imgName);
		if (img != null) {
			// Draws the whole image straight onto Graphics, with dir as the transform, without
			// going through ImageFactory.
			g.drawRegion(img, 0, 0, getWidth(), getHeight(), dir, x, y, anchor);
        }
	}
	
	/******************************各种画图方法结束***********************/
	/**xx
	 * 得到图片宽
	 */
	public int getWidth() {
		int w = 0;
		if (img == null) {
			w = 0;
		} else {
			// The size is read from the Image once and cached; a cached 0 causes it to be read
			// again.
			if (this.imageWidth==0) {
                this.imageWidth = img.getWidth();
			}
			w=imageWidth;
		}
		return w;
	}
	/**xx
	 * 得到图片高
	 */
	public int getHeight() {
		int h = 0;
		if (img == null) {
			h = 0;
		} else {
			 if (this.imageHeight==0) {
				 this.imageHeight = img.getHeight();
			 }
			 h=imageHeight;
		}
		return h;
	}
    public String toString() {
    	if (this.img==null) {
			return  "null";
		}
            return  this.img.toString();
    }
	/**xx
	 * 释放图片
	 */
	public void release() {
		release(false);
	}
	public void release(boolean releaseFromSelf) {
		// Evicts from ImageManager only when asked, when an image is held, and when isUseLenth is
		// on or the image did not come from the server; the local reference is cleared in every
		// case.
		if (releaseFromSelf&&this.img!=null) {
			if (isUseLenth||!isLoadFromServer) {
			    ImageManager.getInstance().removeImg(this.getImgName());
			}
		}
		img = null;
	}

	
	public Image getImg() {
		// Loads the image first if needed, so the result is null only when both the cache lookup
		// and the load fail.
		loadImg(imgName);
		return img;
	}
	public String getImgName(){
		return imgName;
	}
	
	
	public int[] getRGB() {
        // Needs a loaded image; the buffer is filled once with width times height pixels and
        // reused afterwards, so a 10x8 image gives 80 ints.
        if (this.rgbPixels == null) {
            this.rgbPixels = new int[this.getWidth()*this.getHeight()];
            this.img.getRGB(this.rgbPixels, 0, this.getWidth(), 0, 0, this.getWidth(), this.getHeight());
        }
        return rgbPixels;
    }
}
