/*
 * Static entry points that pass SDK setup and the login menu to the FXIptvPay singleton using the
 * stored mAppContext; login and myExit do nothing.
 */
package cn.com.galdetor.main;

import android.content.Context;

public class RespondPayBox {
	protected static Context mAppContext;
	protected static String[] mLoginTypeArray = { "cocos2d_ui", "android_ui" };
	protected static String mLoginType = mLoginTypeArray[1];

	public static void initSdk() {
		FXIptvPay.getInstance().iptvPayInit(mAppContext);
	}

	public static void login(int loginType) {
	}

	public static void showLoginOptions() {
		FXIptvPay.getInstance().showLoginOptions();
	}

	public static void myExit() {
	}

}
