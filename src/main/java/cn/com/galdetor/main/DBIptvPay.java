/*
 * Holds the purchase catalogue as parallel arrays indexed by a purchase index, and turns one index
 * into a payment request. initIptvPay stores the activity and marks the payer ready. pay then
 * reads the name and price, creates an order id, remembers the buy time and hands everything to
 * DragonKingsMidlet.DBpay. When the payment activity reports success, the activity calls
 * paySuccess, which applies the remembered buy time to the player.
 */
package cn.com.galdetor.main;

import android.view.View;
import android.widget.ImageView;

import cn.com.galdetor.logic.MainMenuLogic;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class DBIptvPay {

	/**
	 * Activity that launches the payment screen; it is static and is set through initIptvPay, so
	 * every instance shares it.
	 */
	private static DragonKingsMidlet act;


	
	/**
	 * Buy time from the latest pay call, read later by paySuccess; only one pending purchase is
	 * remembered, so a second pay before the result arrives replaces it.
	 */
	public static int mBuyTime;

	public ImageView birdImg;
	public View myLoginView;

	protected static boolean mIsOnPayOrderSuccess;

	
	public static DBIptvPay instance = null;
	/**
	 * Creates the single shared instance on the first call and returns that same object
	 * afterwards.
	 */
	public static DBIptvPay getInstance() {
		if (instance == null) {
			instance = new DBIptvPay();
		}
		return instance;
	}

	
	private static String[] productIds = { 
			"1001","1002","1003","1004","1005","1006","1007","1008","1008","1009","1010","1011","1012",
			"1013","1014","1015","1016","1017","1018","1019","1020"
			};// 计费码

	/**
	 * Prices in yuan, kept as strings and passed unchanged into the payment intent; entry i
	 * belongs with proNames[i].
	 */
	private static String[] proPrices = { 
			"8","5","5","5","5","5","8","5","5","5",
			"2","5","10","5","5","2","5","6","2","5"
			};// 金额(单位)

	private static String channelDB = "DB_znds_pay";
	public static boolean isInitFinished = false;

	private static String[] offerIds = { "400023", "400024" };

	private String[] proNames = { "解锁奥特军团","解锁冰冻塔","解锁毒气塔","解锁即死塔","解锁速射塔","领养小龙","领养龙","升级孵化树","解锁土地","升级土地",
			"立即孵化","龙蛋","开拆疯狂红包","宠物龙升三星","喂养龙","刷新神殿","释放龙之怒","角色必杀技","复活","全体复活"// 商品名称
	};
	private static String channelCd = "205";
	private static String key = "YOUR_KEY";
	private static String autherKey = "YOUR_AUTH_KEY";// 鉴权参数
	private static String systemCd = "115";
	private static String appId = "YOUR_APP_ID";
	private static String accNbr = "";
	private static String userToken = "";

	
	public void initIptvPay(DragonKingsMidlet act) {
		this.act = act;
		isInitFinished = true;
	}

	
	/**
	 * payIndex must be 0 to 19, because proNames and proPrices hold 20 entries. Before initIptvPay
	 * has run, no request is sent. Example: payIndex 0 gives amount "8", app_name proNames[0], and
	 * props combines that price and name into the confirmation text.
	 */
	public void pay(int payIndex,int buyTime) {
		if (!isInitFinished) {
			System.out.println("SDK未初始化!!!!!!!");
			
			return;
		}

		String amount, app_name, trans_id, props;
		app_name = proNames[payIndex];
		amount = proPrices[payIndex];
		// The UUID text minus its four hyphens gives a 32-character hex order id.
		trans_id = getUUID();
		
		props = "确认花费" + amount + "元购买"+ proNames[payIndex];
		this.mBuyTime=buyTime;
		act.DBpay(payIndex, trans_id, app_name, amount, props,channelDB,productIds[payIndex]);
		
	}

	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 生成随机的订单ID
	 */
	private static String getOnlyID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 计费成功通知
	 * @param payIndex 计费id
	 */
	public void paySuccess(int payIndex) {
		System.out.println("扣费成功...........");
		MainMenuLogic.gamer.setPayType(mBuyTime);
	}
	/**
	 * 计费成功通知
	 */
	public  void paySuccess() {
		System.out.println("扣费成功...........");
		mIsOnPayOrderSuccess=false;
		MainMenuLogic.gamer.setPayType(mBuyTime);
	}
	/**
	 * 计费失败通知
	 */
	public void payFailed(int payIndex) {
		System.out.println("扣费失败..........." + payIndex);
	}

	/**
	 * M D 5 加密
	 */
	public static String getMD5(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(message.getBytes());
			// Signum 1 makes the digest a positive number. toString(16) drops leading zero digits,
			// so the result can be shorter than 32 characters. Returns null if any exception
			// occurs.
			return new BigInteger(1, md.digest()).toString(16);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String getTime() {
		String ret = "";
		return ret;
	}

	
	public void onDestory() {
	}


	
}
