package cn.com.galdetor.screens;

import static cn.com.galdetor.main.GameHost.BACK;
import static cn.com.galdetor.main.GameHost.DOWN;
import static cn.com.galdetor.main.GameHost.LEFT;
import static cn.com.galdetor.main.GameHost.OK;
import static cn.com.galdetor.main.GameHost.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.info.BeckonUi;
import cn.com.galdetor.info.PromoteHeroUi;
import cn.com.galdetor.logic.UltramanMatchLogic;
import cn.com.galdetor.main.AnalyseChar;
import cn.com.galdetor.main.GameHost;
import cn.com.galdetor.screens.frame.ExitGameFrame;
import cn.com.galdetor.view.root.BaseView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.MidpTestRunner;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowLog;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class ScreensLoadTest {

    private GameHost host;

    /**
     * Waits, up to a minute, for the screen on top to load; fails if it stays on its loading bar (its loader
     * thread died short of 100 %), else lets it paint for ms and fails on an exception that a paint threw
     * (Canvas logs and swallows it).
     */
    private void reach(Class<? extends BaseView> type, long ms) {
        for (int i = 0; i < 3 && !host.await(() -> type.isInstance(host.top()) && !host.top().isLoad()); i++) {
            // a busy machine
        }
        BaseView v = host.ready();
        assertTrue(type.getSimpleName() + " not reached, top: " + v, type.isInstance(v));
        assertFalse(type.getSimpleName() + " stays on its loading bar", v.isLoad());
        host.run(ms);
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Canvas")) {
            throw new AssertionError(type.getSimpleName() + " throws while painting", l.throwable);
        }
    }

    private static void set(Object o, Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /**
     * A box's words (AnalyseChar) are written where they are placed; the exit box ends the game on its quit button
     * only: OK on its other button closes the box.
     */
    @Test
    public void exitBoxQuitsOnItsQuitButtonOnly() {
        host = new GameHost(GameHost.PLAYER);
        reach(MainMenuView.class, 0);
        StringBuilder at = new StringBuilder();
        new AnalyseChar("?", 300, 200).paint(new Graphics(1280, 720) {
            @Override
            public void drawString(String str, int x, int y, int anchor) {
                at.append(x).append(',').append(y);
            }
        });
        assertEquals("300,200", at.toString());
        host.game.getMainCanvas().addView(new ExitGameFrame(host.game.getMainCanvas(), "?", false, 0, 0));
        host.press(RIGHT, OK);
        reach(MainMenuView.class, 0);
        assertFalse(host.game.isFinishing());
        host.game.getMainCanvas().addView(new ExitGameFrame(host.game.getMainCanvas(), "?", false, 0, 0));
        host.press(LEFT, OK);
        assertTrue(host.game.isFinishing());
        host.stop();
    }

    /** The promote panel paints and the summon panel closes on the championship's logic, the only one they get. */
    @Test
    public void championshipPanelsUseItsLogic() {
        host = new GameHost(GameHost.PLAYER);
        reach(MainMenuView.class, 0);
        UltramanMatchLogic match = new UltramanMatchLogic(new ExitGameFrame(host.game.getMainCanvas(), "?", false, 0, 0));
        new PromoteHeroUi(match, 0, false).paint(new Graphics(1280, 720) {
        });
        new BeckonUi(match, new int[] {0, -1, -1}, GameConsts.getRoleBean(), true).keyNum0();
        host.stop();
    }

    /** A new player buys the unlock and walks every screen by keys: each loads to 100 % and paints. */
    @Test
    public void everyScreenLoadsAndPaints() throws Exception {
        host = new GameHost(GameHost.PLAYER.replace("\"LoginNum\":\"1,", "\"LoginNum\":\"0,"));
        // A surface, as a device gives, so that each frame paints. The frame keeps no pixels and each paint
        // starts its description afresh: Robolectric's bitmaps would copy each draw in Java, throw on one that
        // lies wholly off the frame and lengthen the frame's description by every draw.
        Object view = GameHost.field(host.game.getMainCanvas(), "a");
        SurfaceHolder fake = ((SurfaceView) view).getHolder();
        Image frame = Image.createImage(1280, 720);
        ShadowBitmap pixels = Shadow.extract(GameHost.field(frame, "mImage"));
        set(pixels, pixels.getClass(), "bufferedImage", null);
        set(host.game.getMainCanvas(), javax.microedition.lcdui.Canvas.class, "buffer", frame);
        Canvas surface = new Canvas() {
            @Override
            public void drawBitmap(Bitmap b, float x, float y, Paint p) {
            }
        };
        set(view, view.getClass(), "surfaceHolder", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (p, m, a) -> {
                    if (!m.getName().equals("lockCanvas")) {
                        return m.invoke(fake, a);
                    }
                    pixels.setDescription("");
                    return surface;
                }));
        ((SurfaceHolder.Callback) view).surfaceCreated(fake);

        reach(MainMenuView.class, 500);
        host.unlock();
        host.press(OK);
        reach(UltramanPlotView.class, 500);
        // The story's scroll and animation are skipped; the blast ends before OK starts the first battle.
        host.press(OK, OK);
        host.run(3000);
        host.press(OK);
        reach(UltramanGameView.class, 6000);
        // The exit box: its left button leaves the battle.
        host.press(BACK, LEFT, OK);
        reach(UltramanUpgradeView.class, 500);
        host.press(BACK);
        reach(UltramanHallView.class, 500);
        // Back first closes the sign-in that the hall opens on each entry.
        host.press(BACK, RIGHT, OK);
        reach(UltramanTrainView.class, 500);
        host.press(BACK);
        reach(UltramanHallView.class, 0);
        host.press(BACK, OK);
        reach(UltramanPickOffView.class, 500);
        host.press(OK);
        reach(UltramanPrewarView.class, 500);
        host.press(BACK);
        reach(UltramanPickOffView.class, 0);
        host.press(BACK);
        reach(UltramanHallView.class, 0);
        host.press(BACK, DOWN, OK);
        reach(UltramanCourseView.class, 500);
        reach(UltramanMatchView.class, 4000);
        host.press(BACK, LEFT, OK);
        reach(UltramanUpgradeView.class, 0);
        host.press(BACK);
        reach(UltramanHallView.class, 0);
        // Back: the sign-in, then the prompt to stay, then the menu.
        host.press(BACK, BACK, BACK);
        reach(MainMenuView.class, 500);
        host.stop();
    }
}
