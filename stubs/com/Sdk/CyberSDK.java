/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the app's entry points, which start the SDK's threads and hand their results to the app's ISdkCallBack */
package com.Sdk;

import android.app.Activity;

import com.Sdk.AsyncTask.MyHandler;
import com.Sdk.Interface.ISdkCallBack;
import com.Sdk.Response.OrderPayResponse;
import com.Sdk.Thread.ThreadInit;
import com.Sdk.Thread.ThreadOrderProduct;
import com.Sdk.Vo.CSDK_Result;

import java.util.Map;

public class CyberSDK {
	private static ISdkCallBack _callBack;

	/** Finds the servers and fetches the start parameters; the result goes to InitCalBack. */
	public static void CSDK_Init(Activity activity, ISdkCallBack callBack) {
		_callBack = callBack;
		new ThreadInit(activity, new MyHandler(callBack, null)).start();
	}

	/** Forgets the start parameters; DeinitCalBack follows. */
	public static void CSDK_Deinit() {
		ApplicationServices.initServer(null);
		if (_callBack != null) {
			MyHandler handler = new MyHandler(_callBack, null);
			handler.sendMessage(handler.obtainMessage(MyHandler.DEINIT, new CSDK_Result()));
		}
	}

	/** Orders a product; its state changes go to OrderStateCallback, the order's end to OrderProductCallback. */
	public static void CSDK_OrderProduct(Map<String, String> params) {
		new ThreadOrderProduct(new MyHandler(_callBack, params.get("ProductCode")), params).start();
	}

	/** Answers the billing server for an order that waits for the app (OrderPay); the reply goes to ConfirmOrderCallBack. */
	public static void CSDK_ConfirmOrder(final String orderId, final int state) {
		final MyHandler handler = new MyHandler(_callBack, null);
		new Thread() {
			@Override
			public void run() {
				CSDK_Result result = new CSDK_Result();
				OrderPayResponse response = new ApplicationServices().OrderPay(orderId, state);
				if (response != null) {
					result.result_code = response.resultcode;
					result.result_desc = response.resultdescription;
				} else {
					result.result_code = -1;
					result.result_desc = "返回空";
				}
				handler.sendMessage(handler.obtainMessage(MyHandler.CONFIRM_ORDER, result));
			}
		}.start();
	}
}
