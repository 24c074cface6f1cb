/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the results the SDK hands to the app, on the main thread */
package com.Sdk.Interface;

import com.Sdk.Vo.CSDK_Result;
import com.Sdk.Vo.GetAppProductInfoResult;
import com.Sdk.Vo.GetRankListInfoResult;
import com.Sdk.Vo.GetUserInfoResult;
import com.Sdk.Vo.OrderProductResult;

public interface ISdkCallBack {

	void InitCalBack(CSDK_Result result);

	void DeinitCalBack(CSDK_Result result);

	void OrderProductCallback(OrderProductResult result);

	void OrderStateCallback(String orderid, int callbackTypeId, String productCode);

	void GetAppProductInfoCallBack(GetAppProductInfoResult result);

	void GetUserInfoCallBack(GetUserInfoResult result);

	void SubmitUserScore1CallBack(CSDK_Result result);

	void GetRankListInfoCallBack(GetRankListInfoResult result);

	void ConfirmOrderCallBack(CSDK_Result result);
}
