package com.CalvoNor.openvoice.MusicPumpkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.yyt.GameServiceAidl;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

// MainActivity.onPause exits the process: no test pauses it.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void unboundVoiceService() throws Exception {
        // As in a new process: no voice service bound by an earlier test.
        Constructor<OpenVoiceUtils> fresh = OpenVoiceUtils.class.getDeclaredConstructor();
        // The private constructor is opened by reflection and its new instance goes into the
        // holder, so a binding made by an earlier test is not seen.
        fresh.setAccessible(true);
        OpenVoiceUtils.InstanceHolder.openVoiceUtils = fresh.newInstance();
    }

    @After
    public void forgetUnity() {
        UnityPlayer.unity = null;
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // Idling runs the work that the activity posted to the main looper while starting, before
        // a test calls into it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void bindsTheVoiceServiceAndRecordsUntilStopped() throws Exception {
        TvHost.registerOpenVoice();
        AtomicInteger reads = TvHost.speak();
        MainActivity activity = start();
        assertEquals("绑定程序context为空", activity.TestBindServices());
        // Until the service connects, the voice center can't record and start and stop do nothing.
        assertEquals("开发录音检查不支持开放录音", activity.TestCheckRecording());
        activity.TestStartVoiceData();
        activity.TestStopVoice();

        // After init, binding again and idling lets the service connection arrive, so the
        // recording check's answer changes.
        activity.init(activity);
        activity.TestBindServices();
        ShadowLooper.idleMainLooper();
        assertEquals("开发录音检查支持开放录音", activity.TestCheckRecording());
        activity.TestStartVoiceData();
        // The volume reads "0" at first; waitFor idles until the recorder has read TvHost's tone
        // and reports another level.
        TvHost.waitFor(() -> !"0".equals(activity.TestVolume()));
        assertNotEquals("0", activity.TestVolume());
        assertTrue(activity.TestVoiceData().startsWith("["));

        activity.TestStopVoice();
        // The read count taken at stop must not grow over the next 100 ms, which shows that the
        // microphone is no longer read.
        int stoppedAt = reads.get();
        Thread.sleep(100);
        assertEquals(stoppedAt, reads.get());
    }

    @Test
    public void gameInfoReachesTheBoundGameService() {
        List<String> stops = new ArrayList<>();
        TvHost.registerGameService(new GameServiceAidl.Stub() {
            @Override
            public void stop(String info) {
                stops.add(info);
            }
        });
        String info = "{\"type\":\"ACT\",\"exitType\":\"backReturn\"}";
        // TestGetGameInfo hands back its argument; after the idle, the stub has seen it exactly
        // once, as the info of a stop call.
        assertEquals(info, start().TestGetGameInfo(info));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(info), stops);
    }

    @Test
    public void homeKeyCallsTheUnityMethodNamed() {
        List<String> received = new ArrayList<>();
        UnityPlayer.unity = (gameObject, method, message) -> received.add(gameObject + "." + method + "(" + message + ")");
        // The test expects the name split at its underscore: on the home key, Unity gets object
        // Pumpkin, method OnHome and an empty message.
        start().SendIflyGeoName("Pumpkin_OnHome");
        TvHost.pressHome();
        assertEquals(List.of("Pumpkin.OnHome()"), received);
    }
}
