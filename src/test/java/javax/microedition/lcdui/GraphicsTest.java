package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import javax.microedition.MidpTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MidpTestRunner.class)
public class GraphicsTest {

	private static String clip(Graphics g) {
		return g.getClipX() + "," + g.getClipY() + " " + g.getClipWidth() + "x" + g.getClipHeight();
	}

	@Test
	public void setClipReplacesClipRectIntersectsBothFollowTheTranslation() {
		Graphics g = Image.createImage(100, 50).getGraphics();
		// a local redraw clips to the object's rectangle (ParentLogic.paintLocalBackground)
		g.setClip(10, 5, 20, 10);
		g.clipRect(0, 0, 15, 100);
		assertEquals("10,5 5x10", clip(g));
		g.translate(4, 2);
		assertEquals("6,3 5x10", clip(g));
		// then the whole screen again (ParentLogic.paintClipFull), set in translated coordinates
		g.setClip(-4, -2, 100, 50);
		g.translate(-4, -2);
		assertEquals("0,0 100x50", clip(g));
		g.clipRect(90, 40, 20, 20);
		assertEquals("90,40 10x10", clip(g));
		g.clipRect(0, 0, 5, 5);
		assertEquals(0, g.getClipWidth());
	}
}
