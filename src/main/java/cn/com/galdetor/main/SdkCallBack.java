/*
 * Receives CyberSDK callbacks for SBYIptvPay; only the init and order-state callbacks act, and the
 * other methods are empty. The init result sets SBYIptvPay.isInitFinished, which gates
 * SBYIptvPay.pay. Order-state codes either confirm the order or go to SBYIptvPay's paySuccess or
 * payFailed.
 */
package cn.com.galdetor.main;

import com.Sdk.CyberSDK;
import com.Sdk.Interface.ISdkCallBack;
import com.Sdk.Vo.CSDK_Result;
import com.Sdk.Vo.GetAppProductInfoResult;
import com.Sdk.Vo.GetRankListInfoResult;
import com.Sdk.Vo.GetUserInfoResult;
import com.Sdk.Vo.OrderProductResult;

public class SdkCallBack implements ISdkCallBack {

    @Override
    public void InitCalBack(CSDK_Result cSDK_Result) {
        System.out.println("初始化回调结果----->" + cSDK_Result.result_code);
        // Any result code other than 0 clears the flag, so a later failed init blocks pay again.
        if (cSDK_Result.result_code == 0)
            SBYIptvPay.isInitFinished = true;
        else
            SBYIptvPay.isInitFinished = false;
    }

    @Override
    public void DeinitCalBack(CSDK_Result cSDK_Result) {

    }

    @Override
    public void OrderProductCallback(OrderProductResult orderProductResult) {

    }

    @Override
    public void OrderStateCallback(String orderid, int callbackTypeId, String productCode) {
        System.out.println("OrderStateCallback--" + orderid + "int--i = " + callbackTypeId + "--" + productCode);
        // Code 2 confirms the order with the SDK; codes 3, 4 and 9 report failure, 0 reports
        // success, and any other code is ignored.
        if (callbackTypeId == 2) {
            CyberSDK.CSDK_ConfirmOrder(orderid, 0);
        } else if (callbackTypeId == 9 || callbackTypeId == 4 || callbackTypeId == 3) {
            SBYIptvPay.getInstance().payFailed(1);
        } else if (callbackTypeId == 0) {
        	SBYIptvPay.getInstance().paySuccess(1);
        }
    }

    @Override
    public void GetAppProductInfoCallBack(GetAppProductInfoResult getAppProductInfoResult) {

    }

    @Override
    public void GetUserInfoCallBack(GetUserInfoResult getUserInfoResult) {

    }

    @Override
    public void SubmitUserScore1CallBack(CSDK_Result cSDK_Result) {

    }

    @Override
    public void GetRankListInfoCallBack(GetRankListInfoResult getRankListInfoResult) {

    }

    @Override
    public void ConfirmOrderCallBack(CSDK_Result cSDK_Result) {
        
    }
}
