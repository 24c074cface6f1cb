/* Stand-in for the Funshion TV game SDK: the callback that tells whether an order was paid. */
package com.funshion.sdk.api.callback;

public interface IFunPayResultCallback {
    void onPaySuccess(String msg);

    void onPayFailed(int code, String msg);
}
