package cn.com.galdetor.main;

import static cn.com.galdetor.main.GameHost.BACK;
import static cn.com.galdetor.main.GameHost.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.galdetor.screens.MainMenuView;

import com.iflytek.yyt.GameServiceAidl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The channels whose TV ends the game: 0 (iFlytek game service, home key) and 4 (GITV exit
 * broadcast). DragonKingsMidlet is instrumented so that its System.exit is trapped, not run.
 */
@RunWith(ExitTrapRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi", instrumentedPackages = "cn.com.galdetor.main.DragonKingsMidlet")
public class ChannelExitTest {

    private GameHost host;

    @After
    public void stop() {
        host.stop();
        DragonKingsMidlet.gameType = 6;
        DragonKingsMidlet.mGameServiceAidl = null;
        ExitTrapRunner.Exit.status = null;
    }

    private void start(int gameType) {
        DragonKingsMidlet.gameType = gameType;
        host = new GameHost(GameHost.PLAYER);
        host.screen(MainMenuView.class);
    }

    private void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        GameHost.idle();
    }

    /** Channel 0: quitting sends the bound game service the exit report, with the milliseconds played, then exits. */
    @Test
    public void quitReportsToTheGameServiceAndExits() {
        List<String> reports = new CopyOnWriteArrayList<>();
        GameHost.registerGameService(new GameServiceAidl.Stub() {
            @Override
            public void stop(String info) {
                reports.add(info);
            }
        });
        start(0);
        host.press(BACK, OK);
        assertEquals(Integer.valueOf(0), ExitTrapRunner.Exit.status);
        assertTrue(reports.toString(), reports.stream().anyMatch(r -> r.matches(
                "\\{\"type\":\"ACT\",\"gameTime\":[1-9]\\d*,\"exitType\":\"backReturn\",\"arg1\":\"0\"}")));
    }

    /** Channel 0: with no game service bound, quitting still exits. */
    @Test
    public void quitExitsWithoutTheGameService() {
        start(0);
        host.press(BACK, OK);
        assertEquals(Integer.valueOf(0), ExitTrapRunner.Exit.status);
    }

    /** Channel 0: the home key ends the game; the system's other dialog closings don't. */
    @Test
    public void homeKeyEndsTheGame() {
        start(0);
        broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        assertNull(ExitTrapRunner.Exit.status);
        broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertEquals(Integer.valueOf(0), ExitTrapRunner.Exit.status);
    }

    /** Channel 4: the GITV market's exit broadcast ends the game. */
    @Test
    public void gitvExitEndsTheGame() {
        start(4);
        broadcast(new Intent("gitv.market.action.game.exit"));
        assertEquals(Integer.valueOf(0), ExitTrapRunner.Exit.status);
    }
}
