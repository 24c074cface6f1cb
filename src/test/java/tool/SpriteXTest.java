/*
 * Checks SpriteX against a recording Graphics whose drawRegion requires no transform and a
 * top-left anchor and stores each call as a string. Sprite files are installed as test assets and
 * loaded over a blank 30x5 strip. They are then painted or stepped through frames.
 */
package tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.com.galdetor.libg.TestAssets;
import cn.com.galdetor.view.root.BaseView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.MidpTestRunner;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MidpTestRunner.class)
public class SpriteXTest {
	/** The drawRegion calls, as "xSrc,ySrc,w,h,x,y". */
	private final List<String> drawn = new ArrayList<String>();
	private final Graphics g = new Graphics(1280, 720) {
		@Override
		public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int x, int y, int anchor) {
			assertEquals(0, transform);
			assertEquals(TOP | LEFT, anchor);
			drawn.add(xSrc + "," + ySrc + "," + w + "," + h + "," + x + "," + y);
		}
	};
	private final Image strip = Image.createRGBImage(new int[30 * 5], 30, 5, true);

	@Test
	public void digitSpritePaintsANumberSideBySide() throws Exception {
		StringBuilder digits = new StringBuilder("10\n");
		for (int d = 0; d < 10; d++) {
			digits.append("1 ").append(d * 3).append(" 0 3 5 0 -2\n");
		}
		TestAssets.install("sprite/num.sprite", digits.toString());
		SpriteX sprite = new SpriteX("/sprite/num.sprite", strip, false);
		// Digit d's region starts at x = 3d, so "907" draws regions at 27, 0 and 21. These are
		// placed 3 px apart, at y 50 − 2 = 48.
		BaseView.paintBySprite(g, sprite, "907", 100, 50, 0, 0);
		assertEquals("[27,0,3,5,103,48, 0,0,3,5,106,48, 21,0,3,5,109,48]", drawn.toString());
	}

	@Test
	public void framesOfAnActionFollowThePosition() throws Exception {
		TestAssets.install("sprite/bar.sprite", "2\n1 0 0 30 5 0 0\n3 0 0 10 5 -5 0 10 0 10 5 -5 1 20 0 10 5 -5 2");
		SpriteX sprite = new SpriteX("/sprite/bar.sprite", strip);
		sprite.setAction(1);
		sprite.setPosition(40, 60);
		// Action 1 has three frames: stepping forward from the last wraps to 0, and stepping back
		// from 0 wraps to 2.
		sprite.setFrame(sprite.getSequenceLength() - 1);
		sprite.nextFrame();
		assertEquals(0, sprite.getFrame());
		sprite.prevFrame();
		assertEquals(2, sprite.getFrame());
		// Frame 2 is offset by (−5, 2), so at position (40, 60) it starts at (35, 62).
		assertEquals(35, sprite.getFrameLeftPos());
		assertEquals(62, sprite.getFrameTopPos());
		sprite.paint(g);
		assertEquals("[20,0,10,5,35,62]", drawn.toString());
		try {
			// A sprite file that is absent must raise IOException.
			new SpriteX("/sprite/none.sprite", strip);
			fail();
		} catch (IOException e) {
		}
	}
}
