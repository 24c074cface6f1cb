/*
 * Checks that a receiver for the close-system-dialogs broadcast calls its listener only when the
 * reason extra is the home key, counting the calls in a one-element array that the lambda can
 * change.
 */
package com.CalvoNor.openvoice.MusicPumpkin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeKeyBroadcastReceiverTest {

    @Test
    public void onlyTheHomeKeyReasonReachesTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        final int[] pressed = {0};
        context.registerReceiver(new HomeKeyBroadcastReceiver(() -> pressed[0]++),
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);

        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        // Robolectric delivers the broadcast on the main looper, so this idle must run before the
        // count is checked: "recentapps" leaves it at 0, and "homekey" then raises it to 1.
        ShadowLooper.idleMainLooper();
        assertEquals(0, pressed[0]);

        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, pressed[0]);
    }
}
