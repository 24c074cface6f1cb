package com.CalvoNor.openvoice.MusicPumpkin;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does Unity's part for MainActivity on Robolectric, with the TV's stand-in services: calls its
 * methods in a Unity script's order, prints each result, presses home and prints what Unity got.
 * Run: mvn -B -q test -Dtest=UnityPart (not a test: surefire's default run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPart {

    private static void print(String method, String result) {
        System.out.println(method + " -> " + result);
    }

    @Test
    public void main() throws Exception {
        TvHost.registerOpenVoice();
        TvHost.registerGameService();
        TvHost.speak();
        UnityPlayer.unity = (gameObject, method, message) ->
                System.out.println("  Unity got " + gameObject + "." + method + "(\"" + message + "\")");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("trialTime", "30")).create().start().resume().get();
        ShadowLooper.idleMainLooper();

        print("TestUnity", activity.TestUnity());
        print("TestIntent", activity.TestIntent());
        activity.init(activity);
        print("init", "(stored the activity)");
        print("TestBindServices", activity.TestBindServices());
        ShadowLooper.idleMainLooper();
        print("TestCheckRecording", activity.TestCheckRecording());
        print("TestStartVoiceData", activity.TestStartVoiceData());
        TvHost.waitFor(() -> activity.TestVoiceData() != null);
        String data = activity.TestVoiceData();
        print("TestVoiceData", data.substring(0, 48) + "... (" + data.split(",").length + " bytes)");
        print("TestVolume", activity.TestVolume());
        print("TestStopVoice", activity.TestStopVoice());
        print("TestIntentString", activity.TestIntentString());
        print("TestGetGameInfo", activity.TestGetGameInfo("{\"type\":\"ACT\",\"gameTime\":0,\"exitType\":\"backReturn\",\"arg1\":\"0\"}"));
        ShadowLooper.idleMainLooper();
        activity.SendIflyGeoName("Pumpkin_OnHomeKey");
        print("SendIflyGeoName", "(Pumpkin_OnHomeKey)");
        System.out.println("home key pressed");
        TvHost.pressHome();
    }
}
