package cn.com.galdetor.libg;

import javax.microedition.lcdui.Image;

/**
 * 图片下载器的接口
 *
 */
public interface MSpriteImageLoader {

	/**
	 * 
	 * @param resourcePath 使用的KEY值
	 * @param imageIndex 图片素材ID
	 * @param returnType 指定生成图片的方式
	 */
	Image[] loadImage(String resourcePath, int imageIndex, int returnType);
	
	/**
	 * Loads only the x, y, width, height region of image imageIndex; returnType selects
	 * transformed copies as in loadImage.
	 */
	Image[] loadImageClip(String resourcePath, int imageIndex, int x, int y, int width, int height, int returnType);
}
