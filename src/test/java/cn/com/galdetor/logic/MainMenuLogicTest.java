package cn.com.galdetor.logic;

import static cn.com.galdetor.main.GameHost.BACK;
import static cn.com.galdetor.main.GameHost.OK;
import static cn.com.galdetor.main.GameHost.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.gamer.Gamer;
import cn.com.galdetor.main.DragonKingsMidlet;
import cn.com.galdetor.main.GameHost;
import cn.com.galdetor.screens.MainMenuView;
import cn.com.galdetor.screens.UltramanHallView;
import cn.com.galdetor.screens.UltramanPickOffView;
import cn.com.galdetor.screens.UltramanPlotView;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class MainMenuLogicTest {

    private GameHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** The menu's music plays once the game has started. */
    @Test
    public void menuMusicPlays() {
        host = new GameHost(null);
        host.screen(MainMenuView.class);
        assertTrue(DragonKingsMidlet.isBackgroundMusicPlaying());
    }

    /** An unpaid player's OK opens the unlock box; an unpaid purchase or cancel keeps the menu locked. */
    @Test
    public void unpaidUnlockKeepsTheGameLocked() {
        host = new GameHost(GameHost.PLAYER);
        host.unlockBox();
        host.press(OK);
        Intent pay = host.answerPayment(Activity.RESULT_CANCELED, null);
        assertEquals("com.dangbei.dangbeipaysdknew.DangBeiPayActivity", pay.getComponent().getClassName());
        host.press(RIGHT, OK, OK, BACK, OK);
        assertTrue(host.top() instanceof MainMenuView);
        assertTrue(GameConsts.getLoginNum(6) < 3);
    }

    /** Paid, the unlock is bought once (the toast and PaySuccess don't repeat) and OK starts the plot. */
    @Test
    public void paidUnlockStartsThePlot() {
        host = new GameHost(GameHost.PLAYER.replace("\"LoginNum\":\"1,", "\"LoginNum\":\"0,"));
        host.unlock();
        assertEquals(3, GameConsts.getLoginNum(6));
        assertEquals(0, Gamer.payType);
        host.press(OK);
        host.screen(UltramanPlotView.class);
    }

    /** A player who has seen the plot goes to the hall; the save on leaving it keeps the unlock for the next run. */
    @Test
    public void unlockIsKeptForTheNextRun() {
        host = new GameHost(GameHost.PLAYER);
        host.unlock();
        host.press(OK);
        host.screen(UltramanHallView.class);
        host.press(BACK, OK);
        host.screen(UltramanPickOffView.class);
        host.stop();
        host.start();
        host.screen(MainMenuView.class);
        host.press(OK);
        host.screen(UltramanHallView.class);
    }

    /** Back opens the exit box; OK on quit ends the activity, OK on stay keeps it. */
    @Test
    public void backQuitsTheGame() {
        host = new GameHost(null);
        host.screen(MainMenuView.class);
        host.press(BACK, RIGHT, OK);
        assertFalse(host.game.isFinishing());
        host.press(BACK, OK);
        assertTrue(host.game.isFinishing());
    }
}
