package cn.com.galdetor.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.Sdk.CbmpServer;
import com.iflytek.yyt.GameService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The README's start command, not a test: DragonKingsMidlet on a 1280x720 landscape TV with
 * Robolectric as the host. It presses the remote keys listed in -Dkeys (up, down, left, right, ok,
 * back, 0-9, comma separated) on the game's canvas, runs the services and lets a payment activity
 * that the game starts give its answer, and after each key prints the view on top, whether music
 * plays, and writes target/play/NN-key.png, the screen as the runtime's paint draws it. -Dchannel sets
 * the pay channel, gameType, before the activity starts; the TV's stand-ins for that channel are
 * there. It stops when the game quits (the activity finished, or System.exit, trapped).
 */
@RunWith(PlayOnTv.Runner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi", instrumentedPackages = "cn.com.galdetor.main.DragonKingsMidlet")
public class PlayOnTv {

    /** Robolectric draws pixels only with its native graphics, which has no Linux Arm library. */
    static final boolean PICTURES = !(System.getProperty("os.name").toLowerCase(Locale.ROOT).contains("linux")
            && System.getProperty("os.arch").matches("aarch64|arm.*"));

    public static class Runner extends ExitTrapRunner {
        static {
            if (PICTURES) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void play() throws Exception {
        DragonKingsMidlet.gameType = Integer.getInteger("channel", DragonKingsMidlet.gameType);
        if (DragonKingsMidlet.gameType == 0) {
            GameHost.registerGameService(Robolectric.buildService(GameService.class).create().get().onBind(null));
        } else if (DragonKingsMidlet.gameType == 1) {
            System.setProperty("fx.server", new FXPayStatusServer(0).url());
        } else if (DragonKingsMidlet.gameType == 2) {
            GameHost.registerSdkServer(new CbmpServer().address());
        }
        GameHost host = new GameHost(null);
        host.runStartedServices();
        host.screen(cn.com.galdetor.screens.MainMenuView.class);
        if (!PICTURES) {
            System.out.println("play: no pictures: Robolectric's native graphics has no library for this machine");
        }
        File dir = new File("target/play");
        dir.mkdirs();
        step(host, dir, 0, "start");
        String keys = System.getProperty("keys", "");
        int n = 0;
        for (String key : keys.split(",")) {
            key = key.trim().toLowerCase(Locale.ROOT);
            if (key.isEmpty()) {
                continue;
            }
            host.press(code(key));
            Activity pay = host.runPayment();
            if (pay != null) {
                System.out.println("play: payment " + pay.getClass().getName() + " answered "
                        + (Shadows.shadowOf(pay).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED"));
            }
            host.runStartedServices();
            host.run(500);
            step(host, dir, ++n, key);
            if (ExitTrapRunner.Exit.status != null || host.game.isFinishing()) {
                System.out.println(ExitTrapRunner.Exit.status != null
                        ? "play: the game ended its process (System.exit(" + ExitTrapRunner.Exit.status + "))"
                        : "play: the activity has finished");
                break;
            }
        }
        host.stop();
    }

    private static int code(String key) {
        switch (key) {
            case "up": return GameHost.UP;
            case "down": return GameHost.DOWN;
            case "left": return GameHost.LEFT;
            case "right": return GameHost.RIGHT;
            case "ok": return GameHost.OK;
            case "back": return GameHost.BACK;
            default:
                if (key.matches("[0-9]")) {
                    return KeyEvent.KEYCODE_0 + key.charAt(0) - '0';
                }
                throw new IllegalArgumentException("unknown key " + key);
        }
    }

    private static void step(GameHost host, File dir, int n, String key) throws Exception {
        String line = String.format(Locale.ROOT, "play: %02d %-6s %s  %s", n, key,
                host.top() == null ? "-" : host.top().getClass().getName(),
                DragonKingsMidlet.isBackgroundMusicPlaying() ? "music plays" : "no music");
        if (PICTURES) {
            File png = new File(dir, String.format(Locale.ROOT, "%02d-%s.png", n, key));
            Image screen = Image.createImage(1280, 720);
            // The runtime's own paint: a paint that throws while the game thread changes screens is logged, as on a TV.
            Method doPaint = javax.microedition.lcdui.Canvas.class.getDeclaredMethod("doPaint", Graphics.class);
            doPaint.setAccessible(true);
            doPaint.invoke(host.game.getMainCanvas(), screen.getGraphics());
            int[] pixels = new int[1280 * 720];
            screen.getRGB(pixels, 0, 1280, 0, 0, 1280, 720);
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(pixels, 1280, 720, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            line += "  " + png.getPath();
        }
        System.out.println(line);
    }
}
