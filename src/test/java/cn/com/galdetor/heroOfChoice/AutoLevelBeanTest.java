/*
 * Parses each level asset, Autolevel1.txt through Autolevel22.txt, into an AutoLevelBean. For each
 * level it checks the boss flag, that base hit points are positive, and each enemy's hp, direction
 * and role id in every wave.
 */
package cn.com.galdetor.heroOfChoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.Scanner;
import org.json.me.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoLevelBeanTest {

    /** Every map the level map and the hidden slots start (0..21) loads whole waves; 3, 7, 13, 17 end on a boss. */
    @Test
    public void everyLevelFileLoadsFullWaves() throws Exception {
        // map runs from 0 to 21 while file names start at 1, so map 3 reads Autolevel4.txt.
        for (int map = 0; map < 22; map++) {
            InputStream in = RuntimeEnvironment.getApplication().getAssets()
                    .open("data/level/Autolevel" + (map + 1) + ".txt");
            // A Scanner with the \A delimiter returns the whole stream as one token, so the full
            // JSON text reaches the JSONObject.
            AutoLevelBean level = new AutoLevelBean(new JSONObject(new Scanner(in).useDelimiter("\\A").next()));
            in.close();
            // Only maps 3, 7, 13 and 17, which are files 4, 8, 14 and 18, must report a boss, and
            // every other map must not.
            assertEquals(map == 3 || map == 7 || map == 13 || map == 17, level.isBoss());
            assertTrue(level.getBaseHp() > 0);
            for (WaveBean wave : level.getWaveInfo()) {
                for (EnemyBean enemy : wave.getEnemyBean()) {
                    assertTrue(enemy.getHp() > 0 && enemy.getDirect() >= 0 && enemy.getDirect() < 3);
                    assertTrue(enemy.getRoleId() >= 0 && enemy.getRoleId() < 4);
                }
            }
        }
    }
}
