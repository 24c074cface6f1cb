/* Stand-in for the holyblade TV SDK's global hooks: there is no platform to tell anything here. */
package com.holyblade.tv.sdk;

import android.content.Intent;

public class TVSDKGlobe {

    public static void gamePropNotify(boolean ok) {
    }

    public static void onNewIntent(Intent intent) {
    }
}
