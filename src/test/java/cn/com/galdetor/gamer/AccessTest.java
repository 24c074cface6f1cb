/*
 * Robolectric tests of Access persistence that read the saved values back as one JSON string. The
 * string is stored under "record" in the "Access" shared preferences. Before each test,
 * MyGameData.context is set to the test application, so Access and record() use the same
 * preferences.
 */
package cn.com.galdetor.gamer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.com.galdetor.main.MyGameData;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.MidpTestRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(MidpTestRunner.class)
public class AccessTest {

    @Before
    public void context() {
        MyGameData.context = RuntimeEnvironment.getApplication();
    }

    private static JSONObject record() throws Exception {
        // Parses the stored string again on each call, so a later call sees saves made since the
        // earlier one.
        return new JSONObject(MyGameData.context.getSharedPreferences("Access", Context.MODE_PRIVATE)
                .getString("record", null));
    }

    /** Each save puts its values into the one stored record; the others keep what was saved before. */
    @Test
    public void savesKeepEachPartOfTheRecord() throws Exception {
        Access.setSp(8);
        Access.setOneselfPhotoString(new Vector(Arrays.asList("p")));
        Access.save();
        Access.save2();
        Access.saveDiamond(5, 6, 7);
        Access.saveLock(3, 4);
        int[] scenes = {1, 0, 1};
        Access.saveSceneLock(scenes, 9);
        JSONObject record = record();
        assertEquals(8, record.getInt("sp"));
        assertEquals("", record.getString("Photo"));
        // Joins five fields so one assertion checks them. diamondNum 5, addTime 6 and magic 7 come
        // from saveDiamond, and newLock 4 comes from saveLock. lock is 9 because saveSceneLock's
        // second argument replaced the 3 from saveLock.
        assertEquals("5,6,7,9,4", record.getInt("diamondNum") + "," + record.getInt("addTime") + ","
                + record.getInt("magic") + "," + record.getInt("lock") + "," + record.getInt("newLock"));
        // spilt splits the comma-separated sceneLock string back into ints, which must equal the
        // saved array 1, 0, 1.
        assertArrayEquals(scenes, Access.spilt(record.getString("sceneLock"), ","));
        // saveDjIcon's second argument also goes into lock, replacing 9 with 2, while diamondNum
        // keeps the 5 saved earlier.
        Access.saveDjIcon(new int[] {0, 1}, 2);
        assertEquals(2, record().getInt("lock"));
        assertEquals(5, record().getInt("diamondNum"));
    }

    /** Photos and the two arrays saved with them read back whole. */
    @Test
    public void photoSaveReadsBack() throws Exception {
        Access.saveOneselfPhotoString(new Vector(Arrays.asList("a", "b")));
        JSONObject record = record();
        // Photo holds the strings separated by "?", which spiltVector splits back into "a" and
        // "b".
        assertEquals(Arrays.asList("a", "b"), Access.spiltVector(record.getString("Photo"), "?"));
        // The scene locks and item icons written with the photos must equal the arrays Access
        // returns from memory.
        assertArrayEquals(Access.getSceneLock(), Access.spilt(record.getString("sceneLock"), ","));
        assertArrayEquals(Access.getDjIcon(), Access.spilt(record.getString("djIcon"), ","));
    }
}
