/*
 * Image path constants: a PNG suffix, top and bottom background images, and yellow and blue
 * selection boxes.
 */
package cn.com.galdetor.main;

public interface ImageConst {
	//图片文件后缀
	public static final String IMAGE_THE_SUFFIX_PNG=".png";
	//顶部
	public static final String IMAGE_PUBLIC_TOP="/bgImage/image_public_top.png";
	//底部
	public static final String IMAGE_PUBLIC_BOTTOM="/bgImage/image_public_bottom.png";
	
	//选择框-黄
	public static final String IMAGE_SELECT_BOX_YELLOW="/ui/image_select_box_yellow.png";
	//选择框-蓝
	public static final String IMAGE_SELECT_BOX_BLUE="/ui/image_select_box_blue.png";
}
