/*
 * Tests the animation object and its loaders against a small animation file built in memory and a
 * 12x6 PNG, both served as test assets. install writes the assets and a one-line table, then has
 * ParserTbl read it; anu builds the binary data; paint runs paintFrame on a Graphics stub that
 * records each draw call as a string in drawn. The tests cover frame timing and flipping, the end
 * of play after a set number of plays, loaded data that outlives a table reload until it is
 * removed, lazy image loading, and a key whose files are absent. install must run before an object
 * is made from its key.
 */
package cn.com.galdetor.libg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.MidpTestRunner;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MidpTestRunner.class)
public class L9ObjectTest {
	/**
	 * The only anchor the stub accepts: drawRegion asserts it, so a draw with any other anchor
	 * fails the test.
	 */
	private static final int TL = Graphics.TOP | Graphics.LEFT;

	/** The drawRegion calls, as "xSrc,ySrc,w,h,transform,x,y". */
	private final List<String> drawn = new ArrayList<String>();
	/**
	 * A 1280x720 Graphics whose two draw methods only record into drawn; results are compared
	 * through List.toString, so "[]" means no draw call at all.
	 */
	private final Graphics g = new Graphics(1280, 720) {
		@Override
		public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int x, int y, int anchor) {
			assertEquals(TL, anchor);
			drawn.add(xSrc + "," + ySrc + "," + w + "," + h + "," + transform + "," + x + "," + y);
		}

		@Override
		public void drawImage(Image img, int x, int y, int anchor) {
			drawn.add(img.getWidth() + "x" + img.getHeight() + "," + x + "," + y);
		}
	};

	/**
	 * An .anu of one 12x6 image cut in clips (0,0,8,6) and (8,0,clip1Width,6). Animation 0 shows
	 * frame 0 (clip 0 at (10,20), 2 ticks), then frame 1 (clip 1 mirrored at (-4,0), offset (5,0),
	 * 1 tick); animation 1 is frame 0 alone.
	 */
	private static byte[] anu(int clip1Width) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(1);
		out.writeUTF("t");
		out.writeByte(2);
		// Frame records 0 and 1 serve animation 0, and record 2, which reuses clip group 0 for one
		// tick, serves animation 1.
		short[] animations = { 0, 1, 2, 2 };
		for (short s : animations) {
			out.writeShort(s);
		}
		out.writeShort(3);
		// Each frame record is group index, ticks, offset x, offset y, so record 1 shows group 1
		// for one tick at offset (5,0).
		int[][] frames = { { 0, 2, 0, 0 }, { 1, 1, 5, 0 }, { 0, 1, 0, 0 } };
		for (int[] f : frames) {
			out.writeShort(f[0]);
			out.writeByte(f[1]);
			out.writeShort(f[2]);
			out.writeShort(f[3]);
		}
		out.writeShort(8);
		out.writeShort(2);
		// Each group writes a clip count of one, then clip index, x, y and a flag byte; 1 << 1 is
		// the flag the javadoc calls mirrored, drawn as Sprite.TRANS_MIRROR.
		int[][] groups = { { 0, 10, 20, 0 }, { 1, -4, 0, 1 << 1 } };
		for (int[] b : groups) {
			out.writeShort(1);
			out.writeShort(b[0]);
			out.writeShort(b[1]);
			out.writeShort(b[2]);
			out.writeByte(b[3]);
		}
		out.writeShort(2);
		out.writeByte(1);
		out.writeShort(2);
		// Clip rectangles as x, y, w, h; clip1Width lets the reload test tell two files apart by
		// drawn width, 4 against 3.
		int[] clips = { 0, 0, 8, 6, 8, 0, clip1Width, 6 };
		for (int c : clips) {
			out.writeShort(c);
		}
		for (int i = 0; i < 5; i++) {
			out.writeShort(0);
		}
		return bytes.toByteArray();
	}

	private static void install(String key, byte[] anu) throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(12, 6, BufferedImage.TYPE_INT_ARGB), "png", png);
		// The table line holds key, anu path, image key and two flags, both 0; substring(4) drops
		// "tbl/", so "tbl/play" gives "anu/t/play.anu".
		TestAssets.install("data/tbl/t.tbl", key + " anu/t/" + key.substring(4) + ".anu anu/t/img 0 0\n",
				"anu/t/" + key.substring(4) + ".anu", anu, "anu/t/img.png", png.toByteArray());
		ParserTbl.getInstance().defineMedia("data/tbl/t.tbl");
	}

	/**
	 * Clearing first makes each result hold only this one paintFrame's calls.
	 */
	private String paint(L9Object object) {
		drawn.clear();
		object.paintFrame(g);
		return drawn.toString();
	}

	@Test
	public void playsAnAnimationItsLoopsThenEnds() throws Exception {
		install("tbl/play", anu(4));
		L9Object object = new L9Object("tbl/play", 100, 200);
		object.setAnimation(0);
		object.setLoopOffSet(2);
		assertEquals(2, object.getFrameCount());
		// Object at (100,200) plus clip 0 at (10,20) gives (110,220); frame 0 has no offset.
		assertEquals("[0,0,8,6," + Sprite.TRANS_NONE + ",110,220]", paint(object));
		object.doAllFrame();
		// Frame 0 lasts 2 ticks, so after one doAllFrame it is still shown.
		assertEquals("[0,0,8,6," + Sprite.TRANS_NONE + ",110,220]", paint(object));
		object.doAllFrame();
		// The second tick reaches frame 1: x = 100 + offset 5 + clip -4 = 101, and the group's
		// flag gives TRANS_MIRROR.
		assertEquals("[8,0,4,6," + Sprite.TRANS_MIRROR + ",101,200]", paint(object));
		object.setTrans(true);
		// Flipped, the two mirrors cancel to TRANS_NONE and x = 100 - 5 - (-4) - width 4 = 95.
		assertEquals("[8,0,4,6," + Sprite.TRANS_NONE + ",95,200]", paint(object));
		// Back at frame 0 while still flipped: x = 100 - 10 - width 8 = 82, and the clip is now
		// mirrored.
		assertEquals("[0,0,8,6," + Sprite.TRANS_MIRROR + ",82,220]", paint(restart(object, 0)));
		object.setTrans(false);
		// Two plays of three ticks each, then the last frame holds and nothing more is drawn.
		for (int tick = 1; tick < 6; tick++) {
			object.doAllFrame();
			assertFalse(object.isPlayEnd());
		}
		// setLoopOffSet(2) set the count of plays; the sixth tick since the restart completes the
		// last one and sets both isPlayEnd and isOver.
		object.doAllFrame();
		assertTrue(object.isPlayEnd());
		assertTrue(object.isOver);
		assertEquals("[]", paint(object));
		// Clearing isOver draws again, showing the held last frame at its unflipped place.
		object.setOver(false);
		assertEquals("[8,0,4,6," + Sprite.TRANS_MIRROR + ",101,200]", paint(object));
		// Switching animation clears the end state; animation 1 has one frame.
		object.setAnimation(1);
		assertFalse(object.isPlayEnd());
		assertEquals(1, object.getFrameCount());
	}

	/**
	 * Sets the animation and hands back the same object, so the switch and the draw fit in one
	 * assertion; the flip set before is kept.
	 */
	private static L9Object restart(L9Object object, int animation) {
		object.setAnimation(animation);
		return object;
	}

	@Test
	public void removeAnuDateMakesTheNextObjectLoadAgain() throws Exception {
		install("tbl/reload", anu(4));
		L9Object first = new L9Object("tbl/reload", 0, 0);
		first.setFrame(1);
		install("tbl/reload", anu(3));
		// The table is read again, but the loaded data stays: a second object draws the first file.
		L9Object second = new L9Object("tbl/reload", 0, 0);
		second.setFrame(1);
		// Transform 2 is Sprite.TRANS_MIRROR and x = 0 + 5 - 4 = 1; width 4 shows the first file's
		// data.
		assertEquals("[8,0,4,6,2,1,0]", paint(second));
		second.removeDone();
		// After removeDone and removeAnuDate with true, this object draws nothing though it keeps
		// its key, and the next object made from the key reads the width-3 file.
		MSDateManager.getInstance().removeAnuDate(second.getObjKey(), true);
		assertEquals("tbl/reload", second.getObjKey());
		assertEquals("[]", paint(second));
		L9Object third = new L9Object("tbl/reload", 0, 0);
		third.setFrame(1);
		assertEquals("[8,0,3,6,2,1,0]", paint(third));
		// The first object still draws width 4, as it keeps the data it loaded before the removal.
		assertEquals("[8,0,4,6,2,1,0]", paint(first));
	}

	/** An image not loaded when made, or released, is loaded when drawn. */
	@Test
	public void myImgLoadsOnItsFirstDraw() throws Exception {
		install("tbl/img", anu(4));
		MyImg img = new MyImg("anu/t/img", false);
		img.drawImage(g, 3, 4, TL);
		img.release();
		img.drawImage(g, 5, 6, TL);
		// Both draws report the 12x6 PNG that install wrote, so the image was loaded for each
		// draw, before and after release.
		assertEquals("[12x6,3,4, 12x6,5,6]", drawn.toString());
	}

	@Test
	public void aKeyWithoutAFileDrawsNothing() throws Exception {
		// The table names an animation and an image that are not in the assets.
		TestAssets.install("data/tbl/t.tbl", "tbl/gone anu/t/gone.anu anu/t/gone 0 0\n");
		ParserTbl.getInstance().defineMedia("data/tbl/t.tbl");
		L9Object object = new L9Object("tbl/gone", 0, 0);
		object.setAnimation(0);
		object.doAllFrame();
		// Even after a tick nothing is drawn and play never counts as ended.
		assertEquals("[]", paint(object));
		assertFalse(object.isPlayEnd());
	}
}
