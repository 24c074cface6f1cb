/*
 * Singleton that wraps CyberSDK payments. initIptvPay registers SdkCallBack, whose init result
 * sets isInitFinished, and pay refuses to order until that flag is true. pay records propId and
 * buyTime, then orders one unit of productIds[propId] at prices[propId]. SdkCallBack later calls
 * paySuccess or payFailed, which pass mBuyTime, or its negative on failure, to Gamer.setPayType.
 */
package cn.com.galdetor.main;

import android.util.Log;

import cn.com.galdetor.gamer.Gamer;

import com.Sdk.CyberSDK;

import java.util.HashMap;
import java.util.Map;

public class SBYIptvPay {
    public static SBYIptvPay instance;

    /**
     * Parallel to prices and indexed by propId; both arrays hold 16 entries, so a propId outside 0
     * to 15 throws ArrayIndexOutOfBoundsException in pay.
     */
    private static String[] productIds = { "PDATMD040801", "PDATMD040802", "PDATMD040803", "PDATMD040804", "PDATMD040805",
            "PDATMD040806", "PDATMD040807", "PDATMD040808", "PDATMD040809", "PDATMD040810", "PDATMD040811",
            "PDATMD040812", "PDATMD040813", "PDATMD040814", "PDATMD040815", "PDATMD040806", };
    private static String[] prices = { "300", "500", "700", "900", "500", "600", "100", "500", "500", "500", "300", "300",
            "300", "200", "300", "600" };
	static int mPropId;
	static int mBuyTime;
	
    public static SBYIptvPay getInstance() {
        if (instance == null) {
            instance = new SBYIptvPay();
        }
        return instance;
    }

    public void initIptvPay(DragonKingsMidlet activity) {
        this.activity = activity;
        CyberSDK.CSDK_Init(activity, new SdkCallBack());
    }

    public void onDestory() {
        CyberSDK.CSDK_Deinit();
    }

    public static boolean isInitFinished = false;

	static int mTime;

    public void pay(int propId, int buyTime) {

        if (!isInitFinished) {
            System.out.println("SDK未初始化!!!!!!!..");
            return;
        }
        // Stored statically because the result arrives later, through SdkCallBack, in paySuccess
        // or payFailed.
        mPropId = propId;
        mBuyTime = buyTime;
        Log.e("adadafas", "购买商品");
        System.out.println("propId---->" + propId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("ProductCode", productIds[propId]);
        params.put("TotalPrice", prices[propId]);
        params.put("Amount", "1");
        CyberSDK.CSDK_OrderProduct(params);
    }

    public DragonKingsMidlet activity;
    private String payBackId;

    public void paySuccess(int e) {
        System.out.println("扣费成功...........");
        Gamer.setPayType( mBuyTime);
    }

    public void payFailed(int e) {
       // The negated value lets Gamer.setPayType tell a failed purchase from a successful one.
       Gamer.setPayType( -mBuyTime);
        System.out.println("扣费失败..........." + e);
    }

}
