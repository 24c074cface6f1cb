/*
 * Drives a first start through the story screen into the first battle, then checks that the first
 * LoginNum entry went from 0 to 1 and that map 0 is the one selected.
 */
package cn.com.galdetor.logic;

import static cn.com.galdetor.main.GameHost.OK;
import static org.junit.Assert.assertEquals;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.main.GameHost;
import cn.com.galdetor.screens.UltramanGameView;
import cn.com.galdetor.screens.UltramanPlotView;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class UltramanPlotLogicTest {

    private GameHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** A first play watches the story (OK skips each part) and goes on into the first battle, map 0. */
    @Test
    public void plotLeadsIntoTheFirstBattle() {
        // Only the first LoginNum entry becomes 0, and with it OK after the unlock opens the story
        // screen and not the hall.
        host = new GameHost(GameHost.PLAYER.replace("\"LoginNum\":\"1,", "\"LoginNum\":\"0,"));
        host.unlock();
        host.press(OK);
        host.screen(UltramanPlotView.class);
        host.press(OK, OK);
        // Gives the story time to reach its last part, which the next OK skips into the battle.
        host.run(2000);
        host.press(OK);
        host.screen(UltramanGameView.class);
        assertEquals(1, GameConsts.getLoginNum(0));
        assertEquals(0, GameConsts.getInstance().getSelectMap());
    }
}
