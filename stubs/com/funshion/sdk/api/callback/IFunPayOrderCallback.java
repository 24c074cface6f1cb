/* Stand-in for the Funshion TV game SDK: the callback that tells whether an order was placed. */
package com.funshion.sdk.api.callback;

public interface IFunPayOrderCallback {
    void onPayOrderSuccess(String msg);

    void onPayOrderFailed(int code, String msg);

    void onPayOrderCancel(int code);
}
