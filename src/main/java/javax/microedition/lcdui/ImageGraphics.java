/*
 * Graphics that draws into an Image by wrapping its bitmap in an Android Canvas of the same size.
 */
package javax.microedition.lcdui;

class ImageGraphics extends Graphics {
	ImageGraphics(Image image) {
		super(image.getWidth(), image.getHeight());
		this.image = image;
		canvas = new android.graphics.Canvas(this.image.mImage);
	}
}
