/*
 * Checks that lcdui Image cuts regions and transforms them as MIDP defines. The place helper is
 * the reference for where each transform puts a pixel. The region test checks a plain cut pixel by
 * pixel, then checks each of the eight transforms' matrices against place. A second test expects
 * an IOException for an absent resource.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.io.IOException;

import javax.microedition.MidpTestRunner;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(MidpTestRunner.class)
public class ImageTest {

	/**
	 * Where MIDP puts pixel (u, v) of a w x h region under each transform.
	 */
	private static int[] place(int t, int u, int v, int w, int h) {
		// Quarter-turn cases swap the axes. For example, TRANS_ROT90 on a 3x2 region sends (0,0)
		// to (h-1-0, 0) = (1,0) in the 2-wide result.
		switch (t) {
		case Sprite.TRANS_MIRROR_ROT180: return new int[] { u, h - 1 - v };
		case Sprite.TRANS_MIRROR: return new int[] { w - 1 - u, v };
		case Sprite.TRANS_ROT180: return new int[] { w - 1 - u, h - 1 - v };
		case Sprite.TRANS_MIRROR_ROT270: return new int[] { v, u };
		case Sprite.TRANS_ROT90: return new int[] { h - 1 - v, u };
		case Sprite.TRANS_ROT270: return new int[] { v, w - 1 - u };
		case Sprite.TRANS_MIRROR_ROT90: return new int[] { h - 1 - v, w - 1 - u };
		default: return new int[] { u, v };
		}
	}

	@Test(expected = IOException.class)
	public void aMissingImageResourceIsAnIOException() throws IOException {
		// A host MIDlet activity is built and set up first, so createImage runs with a live
		// activity.
		Robolectric.buildActivity(ScreensTest.Host.class).setup();
		Image.createImage("/no/such.png");
	}

	@Test
	public void regionCopyCutsTheRegionAndTransformsItAsMidp() {
		int[] px = new int[4 * 3];
		for (int i = 0; i < px.length; i++) {
			px[i] = 0xFF000000 | (i + 1) * 0x0F0301;
		}
		Image sheet = Image.createRGBImage(px, 4, 3, true);
		// a 3x2 frame at (1,1) of the sheet, as ResourceLoader cuts frames
		int w = 3, h = 2;
		Image frame = Image.createImage(sheet, 1, 1, w, h, Sprite.TRANS_NONE);
		int[] out = new int[w * h];
		frame.getRGB(out, 0, w, 0, 0, w, h);
		for (int v = 0; v < h; v++) {
			for (int u = 0; u < w; u++) {
				// Frame pixel (u,v) is sheet pixel (u+1, v+1). For example, (0,0) is checked
				// against px[1*4+1] = px[5].
				assertEquals(px[(v + 1) * 4 + u + 1], out[v * w + u]);
			}
		}
		for (int t = 0; t < 8; t++) {
			Image img = Image.createImage(sheet, 1, 1, w, h, t);
			// Values 4 to 7 are the MIDP transforms that include a quarter turn, so width and
			// height swap.
			boolean quarterTurn = t >= 4;
			assertEquals("width " + t, quarterTurn ? h : w, img.getWidth());
			assertEquals("height " + t, quarterTurn ? w : h, img.getHeight());
			// Bitmap.createBitmap moves the transformed region to the origin; so does this check.
			Matrix m = ((BitmapImage) img).getTransformMatrix(t);
			RectF bounds = new RectF();
			m.mapRect(bounds, new RectF(0, 0, w, h));
			for (int v = 0; v < h; v++) {
				for (int u = 0; u < w; u++) {
					RectF p = new RectF();
					// A small square around the pixel centre is mapped. The centre of its image,
					// less the region's mapped top-left, floors to the destination pixel.
					m.mapRect(p, new RectF(u + 0.4f, v + 0.4f, u + 0.6f, v + 0.6f));
					int[] want = place(t, u, v, w, h);
					String at = "transform " + t + " pixel " + u + "," + v;
					assertEquals(at, want[0], (int) Math.floor(p.centerX() - bounds.left));
					assertEquals(at, want[1], (int) Math.floor(p.centerY() - bounds.top));
				}
			}
		}
	}
}
