package cn.com.galdetor.logic;

import static cn.com.galdetor.main.GameHost.BACK;
import static cn.com.galdetor.main.GameHost.DOWN;
import static cn.com.galdetor.main.GameHost.LEFT;
import static cn.com.galdetor.main.GameHost.OK;
import static cn.com.galdetor.main.GameHost.RIGHT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.main.GameHost;
import cn.com.galdetor.screens.UltramanHallView;
import cn.com.galdetor.screens.UltramanPickOffView;
import cn.com.galdetor.screens.UltramanPrewarView;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class UltramanPickOffLogicTest {

    private GameHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** A save with one comma-string entry replaced. */
    static String with(String save, String key, String value) {
        return save.replaceAll("\"" + key + "\":\"[^\"]*\"", "\"" + key + "\":\"" + value + "\"");
    }

    /** Starts the game with this save behind the unlock and goes from the hall to the level map. */
    static GameHost levelMap(String save) {
        GameHost host = new GameHost(save);
        host.unlock();
        host.press(OK);
        host.screen(UltramanHallView.class);
        host.press(BACK, OK);
        host.screen(UltramanPickOffView.class);
        return host;
    }

    /** The map starts on the highest open level; a locked level stays shut, an open one leads to the team setup. */
    @Test
    public void openLevelLeadsToTeamSetupLockedOneDoesNot() {
        host = levelMap(with(GameHost.PLAYER, "LoginNum", "1,2,1,0,0,0,0"));
        host.press(RIGHT, OK);
        assertTrue(host.top() instanceof UltramanPickOffView);
        host.press(LEFT, OK);
        host.screen(UltramanPrewarView.class);
        assertEquals(1, GameConsts.getInstance().getSelectMap());
    }

    /** With map 0's hidden level open, Right from level 9 (reached from map 1) stops on it and OK enters it as map 20. */
    @Test
    public void openHiddenLevelFollowsLevelNine() {
        host = levelMap(with(GameHost.PLAYER, "LoginNum", "1,2,10,1,0,0,0"));
        host.press(LEFT, RIGHT, OK);
        host.screen(UltramanPrewarView.class);
        assertEquals(20, GameConsts.getInstance().getSelectMap());
    }

    /** Key 1 opens map 0's first chest at 9 stars (200 gold, 10 of hero 0's fragments) once and saves it; map 1's 8 stars open none. */
    @Test
    public void starChestOpensOnceWithEnoughStars() {
        host = levelMap(with(GameHost.PLAYER, "passStar", "3,3,3,0,0,0,0,0,0,0,3,3,2,0,0,0,0,0,0,0"));
        host.press(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1);
        assertEquals(1700, GameConsts.getCoinNum(0));
        assertEquals(10, GameConsts.getPatchNum()[0]);
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0}, GameConsts.getStarAward());
        assertTrue(saved().contains("\"starAward\":\"1,0,0,0,0,0\""));
        host.press(DOWN, KeyEvent.KEYCODE_1);
        assertEquals(1700, GameConsts.getCoinNum(0));
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0}, GameConsts.getStarAward());
    }

    static String saved() {
        return org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyGameData", android.content.Context.MODE_PRIVATE).getString("data", "");
    }
}
