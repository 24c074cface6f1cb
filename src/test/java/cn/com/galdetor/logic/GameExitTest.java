/*
 * Drives the game through GameHost from the main menu into a battle and checks the exit box there:
 * staying keeps the same battle view, leaving saves and opens the upgrade screen. Each test
 * creates host and stop ends it after the test.
 */
package cn.com.galdetor.logic;

import static cn.com.galdetor.main.GameHost.BACK;
import static cn.com.galdetor.main.GameHost.LEFT;
import static cn.com.galdetor.main.GameHost.OK;
import static cn.com.galdetor.main.GameHost.RIGHT;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.galdetor.main.GameHost;
import cn.com.galdetor.main.MyGameData;
import cn.com.galdetor.screens.UltramanGameView;
import cn.com.galdetor.screens.UltramanHallView;
import cn.com.galdetor.screens.UltramanPickOffView;
import cn.com.galdetor.screens.UltramanPrewarView;
import cn.com.galdetor.screens.UltramanUpgradeView;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class GameExitTest {

    private GameHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** Back in a battle asks first: OK on stay goes on fighting, Left then OK saves and leaves for the upgrades. */
    @Test
    public void quittingABattleAsksThenSaves() {
        host = new GameHost(GameHost.PLAYER);
        host.unlock();
        host.press(OK);
        host.screen(UltramanHallView.class);
        // OK went from menu to hall; Back then OK reaches the pick-off screen, OK the prewar
        // screen, and Right then OK the battle.
        host.press(BACK, OK);
        host.screen(UltramanPickOffView.class);
        host.press(OK);
        host.screen(UltramanPrewarView.class);
        host.press(RIGHT, OK);
        UltramanGameView battle = host.screen(UltramanGameView.class);
        // Back opens the exit box with the cursor on stay, so OK closes it.
        host.press(BACK, OK);
        // Same view instance, so the battle was not restarted, and a null gameExitUi shows the box
        // is gone.
        assertTrue(host.top() == battle);
        assertNull(GameHost.field(battle.getLogic(), "gameExitUi"));
        // Saving an empty string first means the later check passes only if leaving writes a new
        // save.
        MyGameData.getInstance().saveData("");
        // Left moves the cursor to leave before OK.
        host.press(BACK, LEFT, OK);
        host.screen(UltramanUpgradeView.class);
        assertTrue(MyGameData.getInstance().getData().contains("\"LoginNum\":\"1,2,0,0,0,0,3\""));
    }
}
