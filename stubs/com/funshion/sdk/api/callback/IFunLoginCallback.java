/* Stand-in for the Funshion TV game SDK: the callback of its login calls. */
package com.funshion.sdk.api.callback;

import com.funshion.sdk.api.GameAccount;

public interface IFunLoginCallback {
    void onLoginSuccess(GameAccount account);

    void onLoginFailed(int code, String msg);

    void onLoginCancel(int code);
}
