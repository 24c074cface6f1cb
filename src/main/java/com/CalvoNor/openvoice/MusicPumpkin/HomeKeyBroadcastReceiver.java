/*
 * Turns the close-system-dialogs broadcast into a home-key callback. When the broadcast's reason
 * extra equals the home-key value, it logs and calls the listener given to the constructor; other
 * actions and reasons are ignored.
 */
package com.CalvoNor.openvoice.MusicPumpkin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HomeKeyBroadcastReceiver extends BroadcastReceiver {

    private String SYSTEM_DIALOG_REASON_KEY = "reason";
    private String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    /**
     * Set only by the constructor; onReceive calls it without a null check.
     */
    private HomeKeyListener homeKeyListener;

    public HomeKeyBroadcastReceiver(HomeKeyListener homeKeyListener) {
        this.homeKeyListener = homeKeyListener;
    }

    public interface HomeKeyListener {
        void onHomeKeyPressed();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // The constant is the receiver of equals, so a broadcast with no reason extra (null)
            // just fails the test instead of throwing.
            if ((SYSTEM_DIALOG_REASON_HOME_KEY).equals(reason)) {
                Log.i("HomeKey", "Home key presses");
                homeKeyListener.onHomeKeyPressed();
            }
        }
    }
}
