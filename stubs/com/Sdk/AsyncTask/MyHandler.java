/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: takes the messages the SDK's threads post and hands each to the app's ISdkCallBack on the main thread, by message code */
package com.Sdk.AsyncTask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Sdk.Interface.ISdkCallBack;
import com.Sdk.Response.StateResult;
import com.Sdk.Vo.CSDK_Result;
import com.Sdk.Vo.GetAppProductInfoResult;
import com.Sdk.Vo.GetRankListInfoResult;
import com.Sdk.Vo.OrderProductResult;

public class MyHandler extends Handler {
	public static final int INIT = 1;
	public static final int DEINIT = 2;
	public static final int CONFIRM_ORDER = 3;
	public static final int RANK_LIST = 5;
	public static final int PRODUCT_INFO = 6;
	public static final int ORDER_PRODUCT = 7;
	public static final int ORDER_STATE = 8;

	private final ISdkCallBack _callBack;
	/** The product of the order this handler serves, which the order-state callback names. */
	private final String _productCode;

	public MyHandler(ISdkCallBack callBack, String productCode) {
		super(Looper.getMainLooper());
		_callBack = callBack;
		_productCode = productCode;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case INIT:
			_callBack.InitCalBack((CSDK_Result) msg.obj);
			break;
		case DEINIT:
			_callBack.DeinitCalBack((CSDK_Result) msg.obj);
			break;
		case CONFIRM_ORDER:
			_callBack.ConfirmOrderCallBack((CSDK_Result) msg.obj);
			break;
		case RANK_LIST:
			_callBack.GetRankListInfoCallBack((GetRankListInfoResult) msg.obj);
			break;
		case PRODUCT_INFO:
			_callBack.GetAppProductInfoCallBack((GetAppProductInfoResult) msg.obj);
			break;
		case ORDER_PRODUCT:
			_callBack.OrderProductCallback((OrderProductResult) msg.obj);
			break;
		case ORDER_STATE:
			StateResult state = (StateResult) msg.obj;
			_callBack.OrderStateCallback(state.order_number, state.state, _productCode);
			break;
		}
	}
}
