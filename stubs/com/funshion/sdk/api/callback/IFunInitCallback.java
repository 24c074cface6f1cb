/* Stand-in for the Funshion TV game SDK: the callback of FunSdkHelper.funInit. */
package com.funshion.sdk.api.callback;

public interface IFunInitCallback {
    void onInitSuccess(String msg);

    void onInitFailed(int code, String msg);
}
