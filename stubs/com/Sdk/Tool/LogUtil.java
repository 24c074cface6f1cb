/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: its log, on Android's Log */
package com.Sdk.Tool;

import android.util.Log;

public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
