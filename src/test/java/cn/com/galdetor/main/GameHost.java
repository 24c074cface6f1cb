package cn.com.galdetor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import cn.com.galdetor.gamer.Gamer;
import cn.com.galdetor.view.root.BaseView;

import com.cloud.androidserviceauto.AndroidSdkProvider;
import com.iflytek.yyt.GameService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The TV that runs DragonKingsMidlet under Robolectric: starts it as a fresh process would, presses
 * remote keys on its canvas and lets the game thread's frames pass.
 */
public class GameHost {

    public static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
            LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT,
            OK = KeyEvent.KEYCODE_DPAD_CENTER, BACK = KeyEvent.KEYCODE_BACK;

    /** A fresh install's save (GameConsts' defaults) with the plot seen. */
    public static final String PLAYER = "{\"role\":[{\"id\":0,\"r1\":1,\"r2\":0,\"r3\":0,\"r4\":0,\"r5\":0},"
            + "{\"id\":1,\"r1\":0,\"r2\":0,\"r3\":0,\"r4\":0,\"r5\":0},{\"id\":2,\"r1\":0,\"r2\":0,\"r3\":0,\"r4\":0,\"r5\":0},"
            + "{\"id\":3,\"r1\":0,\"r2\":0,\"r3\":0,\"r4\":0,\"r5\":0},{\"id\":4,\"r1\":0,\"r2\":0,\"r3\":0,\"r4\":0,\"r5\":0}],"
            + "\"startDay\":18304,\"answerDay\":0,\"LoginNum\":\"1,2,0,0,0,0,0\",\"signNum\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\","
            + "\"rewardNum\":\"0,0,0,0,0\",\"coinNum\":\"1500,200,0,1\",\"patchNum\":\"0,0,0,0,0\",\"starAward\":\"0,0,0,0,0,0\","
            + "\"RoleTrain\":\"0,0,0,0,0,0\",\"passStar\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\",\"FightId\":\"0,-1,-1\"}";

    public ActivityController<DragonKingsMidlet> controller;
    public DragonKingsMidlet game;

    /** Starts the game with this save on the device (null: none). */
    public GameHost(String save) {
        Context app = RuntimeEnvironment.getApplication();
        if (save != null) {
            app.getSharedPreferences("MyGameData", Context.MODE_PRIVATE).edit().putString("data", save).commit();
        }
        start();
    }

    /** A new process: the game's statics as the class loader leaves them, then the activity. */
    public void start() {
        DragonKingsMidlet.isFirstEnterMainMenuView = false;
        DragonKingsMidlet.isFirstEnterGameHallView = false;
        Gamer.payType = 0;
        cn.com.galdetor.gamer.GameConsts.setSelectMap(0);
        ShadowMediaPlayer.setMediaInfoProvider(GameHost::sound);
        controller = Robolectric.buildActivity(DragonKingsMidlet.class).setup();
        game = controller.get();
        idle();
    }

    /**
     * Runs the services that the game started by class, as the TV does (channel 1's MyServiceFX); Robolectric
     * lists a bound service here too, which registerGameService serves.
     */
    public void runStartedServices() throws ClassNotFoundException {
        for (Intent started; (started = shadowOf(game).getNextStartedService()) != null; ) {
            if (started.getComponent() != null) {
                Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, started).create().startCommand(0, 1);
            }
        }
    }

    /** Channel 0: the TV's iFlytek game-info service, bound by the action and package that the game binds. */
    public static void registerGameService(IBinder service) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.iflytek.gameinfo").setPackage("com.iflytek.xiri"),
                new ComponentName("com.iflytek.xiri", GameService.class.getName()), service);
    }

    /** Channel 2: the platform's provider tells the com.Sdk SDK this address for its server. */
    public static void registerSdkServer(String address) {
        System.setProperty("sdk.server", address);
        Robolectric.setupContentProvider(AndroidSdkProvider.class, AndroidSdkProvider.AUTHORITY);
    }

    /**
     * The TV plays the game's sounds: Robolectric's MediaPlayer plays a source that it has media info for. Each
     * plays a second; then a looping one goes on playing with no more events, since Robolectric's own loop doubles
     * its events at each turn and its clock, which run() moves on by 20 ms at each idle, runs days ahead of ours.
     */
    private static ShadowMediaPlayer.MediaInfo sound(DataSource source) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo();
        ShadowMediaPlayer.MediaEvent end = info.events.remove(info.duration);
        info.scheduleEventAtOffset(info.duration, (player, shadow) -> {
            if (player.isLooping()) {
                shadow.doStop();
            } else {
                end.run(player, shadow);
            }
        });
        return info;
    }

    /** Ends the process: the game thread stops and the activity is destroyed. */
    public void stop() {
        game.getMainCanvas().exit();
        run(300);
        controller.pause().stop().destroy();
    }

    /** Lets the game thread run for ms, serving the UI thread in between. */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            idle();
            SystemClock.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Waits, at most 60 s, until the condition holds; returns whether it did. */
    public boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(50);
        }
        return true;
    }

    public BaseView top() {
        return game.getMainCanvas().getViewNow();
    }

    /** The top view once it has loaded and takes keys. */
    public BaseView ready() {
        await(() -> top() != null && top().getController() != null && !top().getController().isKeyLock());
        return top();
    }

    /** Waits for a loaded screen of this class on top. */
    public <T extends BaseView> T screen(Class<T> type) {
        await(() -> type.isInstance(top()));
        return type.cast(ready());
    }

    /** The TV shows the canvas: its surface is made, so the game paints each frame as on a device. */
    public void showSurface() {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(canvasView()));
        while (!views.isEmpty()) {
            View v = views.pop();
            if (v instanceof android.view.SurfaceView) {
                for (android.view.SurfaceHolder.Callback c : shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) {
                    c.surfaceCreated(((android.view.SurfaceView) v).getHolder());
                }
            } else if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.push(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
    }

    public View canvasView() {
        return ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Presses and releases keys on the canvas's view; after each the game takes it and frames pass. */
    public void press(int... keyCodes) {
        for (int keyCode : keyCodes) {
            View v = canvasView();
            v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            await(() -> game.getMainCanvas().getKeyCode() == 0);
            run(200);
        }
    }

    /** The payment activity that the game started runs, and its own answer goes back to the game; null when none was started. */
    public Activity runPayment() throws ClassNotFoundException {
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        Activity pay = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        shadowOf(game).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        return pay;
    }

    /** The payment activity the game started last, answered with this result (test code only). */
    public Intent answerPayment(int resultCode, Intent data) {
        Intent pay = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).receiveResult(pay, resultCode, data);
        idle();
        return pay;
    }

    /** A field of the game's object, whatever its access. */
    public static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Opens the locked menu's buy box. */
    public void unlockBox() {
        screen(cn.com.galdetor.screens.MainMenuView.class);
        press(OK);
    }

    /** Buys the unlock on the menu's box, the payment answered as paid. */
    public void unlock() {
        unlockBox();
        press(OK);
        answerPayment(Activity.RESULT_OK, new Intent().putExtra("back", 1));
        run(300);
    }
}
