package cn.com.galdetor.libg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.MidpTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MidpTestRunner.class)
public class ParserTblTest {

	@Test
	public void tableRecordsAnswerResourceLoadersQueries() throws Exception {
		TestAssets.install("data/tbl/t.tbl", "tbl/t1 anu/t/one.anu anu/t/one 0 0\n\n\ttbl/t2  anu/t/two.anu\tanu/t/two,anu/t/two_b 1 1\n");
		ParserTbl.getInstance().defineMedia("data/tbl/t.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/t.tbl");
		MSDateManager manager = MSDateManager.getInstance();
		assertArrayEquals(new String[] { "anu/t/two", "anu/t/two_b" }, manager.getImgKeysByAnuKey("anu/t/two.anu"));
		assertEquals(1, manager.getTransState("anu/t/two.anu"));
		assertTrue(manager.isDeleteArtWork("anu/t/two.anu"));
		assertArrayEquals(new String[] { "anu/t/one" }, manager.getImgKeysByAnuKey("anu/t/one.anu"));
		assertEquals(0, manager.getTransState("anu/t/one.anu"));
		assertFalse(manager.isDeleteArtWork("anu/t/one.anu"));
	}

	@Test
	public void missingTableIsIgnoredAndAddedRecordsCount() throws Exception {
		TestAssets.install();
		ParserTbl.getInstance().defineMedia("data/tbl/none.tbl");
		assertNull(MSDateManager.getInstance().getImgKeysByAnuKey("anu/t/three.anu"));
		ParserTbl.addAnuKeyAndPngKey("tbl/t3", "anu/t/three.anu", "anu/t/three", "0", "0");
		assertArrayEquals(new String[] { "anu/t/three" }, MSDateManager.getInstance().getImgKeysByAnuKey("anu/t/three.anu"));
	}
}
