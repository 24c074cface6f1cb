/*
 * Checks that a table file read by ParserTbl fills MSDateManager with each animation's image keys
 * and two flags, and that ResourceLoader then finds images through those records. Assets come from
 * TestAssets and the managers are shared singletons, so each test installs its table first.
 */
package cn.com.galdetor.libg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.microedition.MidpTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MidpTestRunner.class)
public class ParserTblTest {

	@Test
	public void tableRecordsAnswerResourceLoadersQueries() throws Exception {
		// Two records split by a blank line, a leading tab, double spaces and a tab; the second
		// lists two image keys by comma and sets both flags to 1.
		TestAssets.install("data/tbl/t.tbl", "tbl/t1 anu/t/one.anu anu/t/one 0 0\n\n\ttbl/t2  anu/t/two.anu\tanu/t/two,anu/t/two_b 1 1\n");
		ParserTbl.getInstance().defineMedia("data/tbl/t.tbl");
		// Reading the same table twice must not double the records: the asserts expect exactly two
		// keys.
		ParserTbl.getInstance().defineMedia("data/tbl/t.tbl");
		MSDateManager manager = MSDateManager.getInstance();
		assertArrayEquals(new String[] { "anu/t/two", "anu/t/two_b" }, manager.getImgKeysByAnuKey("anu/t/two.anu"));
		assertEquals(1, manager.getTransState("anu/t/two.anu"));
		assertTrue(manager.isDeleteArtWork("anu/t/two.anu"));
		assertArrayEquals(new String[] { "anu/t/one" }, manager.getImgKeysByAnuKey("anu/t/one.anu"));
		assertEquals(0, manager.getTransState("anu/t/one.anu"));
		assertFalse(manager.isDeleteArtWork("anu/t/one.anu"));
	}

	/** An evicting animation, then another's second image: the eviction reads the new animation's keys. */
	@Test
	public void resourceLoaderSwitchesToAnotherAnimationsLaterImage() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
		// Record a ends in 1, the evicting one; b lists b0 and b1 but only b1.png exists, so
		// loading b must take the image at index 1.
		TestAssets.install("data/tbl/t.tbl", "tbl/a anu/t/a.anu anu/t/a 0 1\ntbl/b anu/t/b.anu anu/t/b0,anu/t/b1 0 0\n",
				"anu/t/a.png", png.toByteArray(), "anu/t/b1.png", png.toByteArray());
		ParserTbl.getInstance().defineMedia("data/tbl/t.tbl");
		ResourceLoader loader = ResourceLoader.getInstance();
		assertEquals(2, loader.loadImage("anu/t/a.anu", 0, 0)[0].getWidth());
		// Index 1 selects b1; width 2 comes from the 2x2 PNG.
		assertEquals(2, loader.loadImage("anu/t/b.anu", 1, 0)[0].getWidth());
	}

	@Test
	public void missingTableIsIgnoredAndAddedRecordsCount() throws Exception {
		TestAssets.install();
		// With an empty asset package the table is missing; reading it must not throw and adds no
		// record.
		ParserTbl.getInstance().defineMedia("data/tbl/none.tbl");
		assertNull(MSDateManager.getInstance().getImgKeysByAnuKey("anu/t/three.anu"));
		// Adds a record directly, with the flags as strings as in a table line.
		ParserTbl.addAnuKeyAndPngKey("tbl/t3", "anu/t/three.anu", "anu/t/three", "0", "0");
		assertArrayEquals(new String[] { "anu/t/three" }, MSDateManager.getInstance().getImgKeysByAnuKey("anu/t/three.anu"));
	}
}
