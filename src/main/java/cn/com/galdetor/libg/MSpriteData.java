/*
 * Holds one sprite's parsed tables as flat arrays, which MSpriteLoader fills in, and keeps the
 * loaded images in imageVector, one element per source image.
 */
package cn.com.galdetor.libg;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * 存储MSprite的所有数据
 *
 */
public class MSpriteData {

	/**
	 * 存储动画集合，每个动画游动画索引在动画锁眼表中的起始索引和结束索引组成
	 */
	public short[] animationTable;
	/**存储每一帧的切换的速度和所使用的帧索引索引在FrameIndexTable*/
	public short[] frameTable;
	/**存储帧数据组，由多个帧数据组成*/
	short[] frameTableIndex;
	/**存储帧数据，每一帧数据由决多个“块数据”组成*/
	public short[] framePoolTable;
	/**存储素材集合，每个素材由一个图片数据和多个切块数据组成*/
	public short[] imageClipPool;
	/**
	 * 存储椭圆集合，每个椭圆有x，y，x half，y half，argb颜色
	 */
	public int[] ellipseClipPool;
	/**
	 * 存储线段集合，每个线段有x，y，argb颜色
	 */
	public int[] lineClipPool;
	/**
	 * 存储矩形集合，每个矩形有x，y，argb颜色
	 */
	public int[] rectangleClipPool;
	/**
	 * 存储圆角矩形集合
	 */
	public int[] roundedRectangleClipPool;
	/**
	 * 存储描点矩形集合
	 */
	public short[] positionerRectangleClipPool;
	
	/**
	 * Entry i is the number of clips that come before image i, so that image's first clip starts
	 * at imageClipPool[4 * imageIndexTable[i]].
	 */
	public short[] imageIndexTable;
	
	/**
	 * Element i is either an Image[] for the whole of image i or an Image[][] with one array per
	 * clip, depending on splitImageClips.
	 */
	Vector imageVector = new Vector();
	boolean splitImageClips;
	
	protected MSpriteData(boolean splitImageClips) {
	    this.splitImageClips = splitImageClips;
    }
	
	/**
	 * 设置指定位置的图片
	 * 
	 * @param index 数组中的索引
	 * @param image 指定的图片
	 */
	public void setImage (int index, Image image) {
		// Only slot 0 of the stored array is replaced; with ResourceLoader, that slot holds the
		// untransformed image.
		Image[] images = (Image[])imageVector.elementAt(index);
		images[0] = image;
	}
}
