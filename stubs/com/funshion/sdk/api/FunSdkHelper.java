/*
 * Stand-in for the Funshion TV game SDK (sign-in and billing). Nothing of it is rebuilt: init
 * answers through its callback, no account is signed in, and every login and payment is refused
 * through its callback.
 */
package com.funshion.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.funshion.sdk.api.callback.IFunInitCallback;
import com.funshion.sdk.api.callback.IFunLoginCallback;
import com.funshion.sdk.api.callback.IFunPayOrderCallback;
import com.funshion.sdk.api.callback.IFunPayResultCallback;

public class FunSdkHelper {
    private static final int UNAVAILABLE = -1;
    private static final String NO_SERVICE = "no Funshion service here";
    private static FunSdkHelper instance;

    public static synchronized FunSdkHelper getInstance() {
        if (instance == null) {
            instance = new FunSdkHelper();
        }
        return instance;
    }

    public void testDebug(boolean debug) {
    }

    public void funInit(Context context, IFunInitCallback callback) {
        callback.onInitSuccess("stand-in");
    }

    public UserAccount funGetDefAccount() {
        return null;
    }

    public void funVistorLogin(IFunLoginCallback callback) {
        callback.onLoginFailed(UNAVAILABLE, NO_SERVICE);
    }

    public void funUserLogin(UserAccount account, IFunLoginCallback callback, boolean showUi) {
        callback.onLoginFailed(UNAVAILABLE, NO_SERVICE);
    }

    public void funShowLoginOptions(Activity activity, IFunLoginCallback callback) {
        callback.onLoginFailed(UNAVAILABLE, NO_SERVICE);
    }

    public void funPayOrder(PayOrderData data, IFunPayOrderCallback orderCallback,
            IFunPayResultCallback resultCallback) {
        orderCallback.onPayOrderFailed(UNAVAILABLE, NO_SERVICE);
    }

    public void funOnPayOrderCompleted(boolean ok) {
    }
}
