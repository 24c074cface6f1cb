/*
 * Stand-in for the holyblade TV SDK's client (sign-in and billing). Nothing of it is rebuilt: init
 * answers the JSON fields a game reads, with no platform account and no price allowed, login does
 * nothing, and every payment is answered as not paid.
 */
package com.holyblade.tv.sdk;

import android.app.Activity;

import java.util.HashMap;

public class TVSDKClient {

    public String init(HashMap<String, String> params, Activity activity) {
        return "{\"bossId\":\"\",\"userId\":\"\",\"maxPrice\":\"0\"}";
    }

    public void login() {
    }

    public String pay(HashMap<String, String> params) {
        return "{\"payResult\":\"false\"}";
    }

    public void close() {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
