/*
 * Drives the Funshion game SDK for sign-in and in-game purchases. iptvPayInit must run first, with
 * mAppActivity already assigned, because its success callback reads the package name and posts
 * work to that activity. A successful init sets mIsInitSdkSuccess, which every later login and pay
 * call checks, and it may open the login options. Visitor and phone login callbacks report 0, 1 or
 * 2 to RespondPayBox.login for success, failure or cancel. pay builds an order from an item index
 * into three parallel tables, order outcomes land in the static mIsOnPayOrderSuccess flag, and
 * paySuccess closes an order with the SDK.
 */
package cn.com.galdetor.main;

import android.content.Context;
import android.widget.Toast;

import com.funshion.sdk.api.FunSdkHelper;
import com.funshion.sdk.api.GameAccount;
import com.funshion.sdk.api.PayOrderData;
import com.funshion.sdk.api.UserAccount;
import com.funshion.sdk.api.callback.IFunInitCallback;
import com.funshion.sdk.api.callback.IFunLoginCallback;
import com.funshion.sdk.api.callback.IFunPayOrderCallback;
import com.funshion.sdk.api.callback.IFunPayResultCallback;

import java.util.UUID;

/**
 * Funshion 支付接口类
 */
public class FXIptvPay {
	/**
	 * Order code for the current purchase; it is replaced with a fresh UUID on init success and at
	 * the start of every pay call.
	 */
	protected static String mAppOrderCode = "";
	private UserAccount mAccount;
	private boolean mIsDebug = true;

	//初始化是否成功
	private boolean mIsInitSdkSuccess = false;
	// 支付返回值
	protected static boolean mIsOnPayOrderSuccess = true;
	// 订单类型，1表示支付
	protected static String mOrderType = "1";
	/**
	 * Price per item, indexed by the same propId as mCommodityName and mCommodityId, so all three
	 * tables must keep the same order and length (20 entries each). For example, propId 12 orders
	 * price "10" with name index 12 and id prop_12. Test mode overwrites every entry with "0.01".
	 */
	protected String[] mPayMoney = { "2","2", "5", "3", "5","5","5", "8", "5","5","3", "5", "10", "5", "3","5","5","5", "3", "5"};

	// 购买的商品名称
	protected String[] mCommodityName = { 
			"开通欢乐赛车手","开通拼汽车积木", "解锁英雄","升级英雄","英雄觉醒",
			"领养小龙", "领养大龙","升级孵化树",
			"解锁土地", "升级土地","立即孵化","购买龙蛋", "开拆疯狂红包", "宠物龙升三星","喂养龙",
			"刷新神殿","释放龙之怒","角色必杀技","复活","全体复活"};
	//商品名称对应的商品id
	protected String[] mCommodityId = {
			"prop_0", "prop_1", "prop_2","prop_3","prop_4", 
			"prop_5", "prop_6", "prop_7",
			"prop_8", "prop_9", "prop_10","prop_11", "prop_12", "prop_13", "prop_14",
			"prop_15", "prop_16", "prop_17","prop_18", "prop_19"};
	
	/**
	 * Item index of the most recent pay call.
	 */
	protected int mPropId;
	
	//购买商品个数
	protected int mCommodityCount = 1;
	// 商品所在的区服
	protected  String mServerId = "";
	// 商品所在的区服名称
	protected String mServerName = "";
	
	/**
	 * Must be assigned before iptvPayInit or pay run, since the callbacks use it for
	 * runOnUiThread, the package name and the login toast.
	 */
	public static DragonKingsMidlet mAppActivity;
	public static FXIptvPay instance;
    /**
     * Buy-time argument of the latest pay call, kept in a static field; pay only stores it.
     */
    public static int mBuyTime;
	protected static String mPackageName = "";
	
	/**
	 * Creates the shared instance lazily on the first call and returns that same instance
	 * afterwards.
	 */
	public static FXIptvPay getInstance(){
		if(instance == null){
			instance = new FXIptvPay();
		}
		return instance;
	}
	
	protected void iptvPayInit(Context context){
		// Test mode changes the shared price array in place before any order is built, so every
		// later pay call charges "0.01".
		if(MyThreadFX.mIsTest){
			for(int i = 0;i<mPayMoney.length;i++){
				mPayMoney[i] = "0.01";
			}
			
		}
		// 设置调试模式
		FunSdkHelper.getInstance().testDebug(mIsDebug);
		// 初始化游戏SDK
		FunSdkHelper.getInstance().funInit(context,
				new IFunInitCallback() {
			// 初始化成功
					@Override
					public void onInitSuccess(String msg) {
				// Set first so that login and pay requests made from here on pass their init
				// check.
				mIsInitSdkSuccess=true;
						mPackageName = mAppActivity.getPackageName();
						mAppOrderCode = getUUID();
						System.out.println(" --- SDK初始化成功 ---- s = "	+ msg);
				// 切到UI线程
				mAppActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
								// The default account fetched here decides, in showLoginOptions,
								// between phone login, visitor login and the SDK login dialog.
								mAccount = FunSdkHelper.getInstance().funGetDefAccount();
						// 登录方式为mLoginTypeArray[1]时弹出登录选项
								if (RespondPayBox.mLoginType.equals(RespondPayBox.mLoginTypeArray[1])) {
							showLoginOptions();
						}
					}
				});
			}

					// 初始化失败
					@Override
					public void onInitFailed(final int i, final String msg) {
				// After a failed init, login and pay requests never reach the SDK, because each of
				// them checks this flag first.
				mIsInitSdkSuccess = false;
						System.out.println(" --- SDK初始化失败 ---- i = " + i + ", --- s = "
						+ msg);
				mAppActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		});
	}
	
	//游客登录
	protected void vistorLogin(){
		// Without a successful init the request is dropped silently. On success, the SDK default
		// account replaces mAccount.
		if(mIsInitSdkSuccess){
			FunSdkHelper.getInstance().funVistorLogin(
					new IFunLoginCallback() {
				// 登录成功
						@Override
						public void onLoginSuccess(GameAccount account) {
							mAccount = FunSdkHelper.getInstance().funGetDefAccount();
					System.out.println(" ---- 游客登录 --- onLoginSuccess ---- ");
							RespondPayBox.login(0);
				}

				// 登录失败
						@Override
						public void onLoginFailed(int i, String msg) {
					System.out.println(" ---- 游客登录 --- onLoginFailed ---- ");
							RespondPayBox.login(1);
				}

				// 取消登录
						@Override
						public void onLoginCancel(int i) {
					System.out.println(" ---- 游客登录 --- onLoginCancel ---- ");
							RespondPayBox.login(2);
				}
			});
		}
	}
	
	//手机登录
	protected void userLogin(){
		System.out.println(" ---- 手机登录 ---  ---- ");
		if(mIsInitSdkSuccess){
			// Hands the current account to the SDK phone login; its results map to
			// RespondPayBox.login in the same way as vistorLogin.
			FunSdkHelper.getInstance().funUserLogin(mAccount,
					new IFunLoginCallback() {
						@Override
						public void onLoginSuccess(GameAccount account) {
							mAccount = FunSdkHelper.getInstance().funGetDefAccount();
					System.out
								.println(" ---- 手机登录 ---- onLoginSuccess");
							RespondPayBox.login(0);
						}

						@Override
						public void onLoginFailed(int i, String msg) {
							System.out
								.println(" ---- 手机登录 ---- onLoginFailed");
							RespondPayBox.login(1);
						}

						@Override
						public void onLoginCancel(int i) {
							System.out
								.println(" ---- 手机登录 ---- onLoginCancel");
							RespondPayBox.login(2);
				}
			}, true);
		}
	}
	
	/**
	 * 登录选项对话框
	 */
    protected void showLoginOptions() {
		System.out.println(" ----- mAcconut = " + mAccount + " ------ ");
		if(mIsInitSdkSuccess){
			// A stored account skips the dialog: type 1 takes the phone login and any other type
			// takes the visitor login.
			if (mAccount != null) {
			// 类型1为手机账号
			if (mAccount.getType() == 1) {
					userLogin();
				} else {
					vistorLogin();
				}
			} else {
			
				System.out.println(" ----- mAcconut  正在登陆----- "+mAppActivity);
				// With no account, login(0) is posted to the UI thread before the dialog is shown.
				// The dialog's success callback then only stores the account, while failure and
				// cancel later post 1 and 2.
				mAppActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						RespondPayBox.login(0);
					}
				});
			FunSdkHelper.getInstance().funShowLoginOptions(
					mAppActivity, new IFunLoginCallback() {
						// 登录成功
						@Override
						public void onLoginSuccess(GameAccount account) {
							mAccount = FunSdkHelper.getInstance().funGetDefAccount();
							System.out.println(" ----- 账号为空 --- onLoginSuccess ----- ");
						}

						// 登录失败
						@Override
						public void onLoginFailed(int code, String msg) {
							
								System.out.println(" ----- 账号为空 --- onLoginFailed ----- ");
							mAppActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
												RespondPayBox.login(1);
								}
							});
						}

						// 取消登录
						@Override
						public void onLoginCancel(int code) {
							System.out
										.println(" ----- 账号为空 --- onLoginCancel ----- ");
							mAppActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
											RespondPayBox.login(2);
								}
							});
						}
					});
		}
	}
	}
 

	/**
	 * 创建订单并且支付
	 */

   protected void pay(int propId,int buyTime) {
	   // Index, order code and buy time are stored before the init check, so even a dropped
	   // request replaces mAppOrderCode.
	   this.mPropId = propId ;
		mAppOrderCode = getUUID();
		mBuyTime = buyTime;
		if(mIsInitSdkSuccess){
			// Without an account, the player is prompted to sign in and this purchase is
			// abandoned, not retried.
			if(mAccount==null){
				Toast.makeText(mAppActivity, "请登录账号", Toast.LENGTH_SHORT).show();
				showLoginOptions();
				return;
			}
			// 生成订单实体
			PayOrderData payOrderData = new PayOrderData(mAccount.getAccountName(), 
					mAppOrderCode,mOrderType, mPayMoney[propId], mCommodityName[propId], mCommodityId[propId],
					mCommodityCount, mServerId, mServerName);

		// 支付接口
			FunSdkHelper.getInstance().funPayOrder(payOrderData,
				new IFunPayOrderCallback() {
					@Override
					public void onPayOrderSuccess(String s) {
							System.out.println(" ----- pay() ---- onPayOrderSuccess ---- s = " + s);
						// 订单提交成功
						mIsOnPayOrderSuccess = true;
		
					}

					@Override
					public void onPayOrderFailed(final int i, final String s) {
							System.out.println(" ----- pay() ---- onPayOrderFailed ---- i = " + i + ",----- s = " + s);
						// 提交失败
						mIsOnPayOrderSuccess = false;
					}

					@Override
					public void onPayOrderCancel(int i) {
							System.out.println(" ----- pay() ---- onPayOrderCancel ---- i = " + i);
						// Cancel also calls payFailed, which only logs.
						mIsOnPayOrderSuccess = false;
						payFailed();
					}
				}, new IFunPayResultCallback() {
					// The final payment outcome is only logged; nothing in this callback pair
					// calls paySuccess or changes game state.
					public void onPaySuccess(String s) {
							System.out.println(" ----- pay() ---- onPaySuccess ---- s = " + s);
						// 支付成功
							
					}

					@Override
					public void onPayFailed(final int i, final String s) {
							System.out.println(" ----- pay() ---- onPayFailed ---- s = " + s);
						// 支付失败
					}
				});
		}
}
   
   /**
    * Reports completion as true to the SDK, clears mIsOnPayOrderSuccess and resets
    * MyThreadFX.mTimes to 0; it reads no order data of its own.
    */
   public static void paySuccess(){
	   System.out.println(" ----- pay() ---- onPaySuccess ---- s = ");
		mIsOnPayOrderSuccess = false;
		FunSdkHelper.getInstance().funOnPayOrderCompleted(true);
		MyThreadFX.mTimes=0;
   }
   
   public static void payFailed(){
	   System.out.println(" ---- IptvPayFX ---- payFailed() ---- ");
   } 
   
   // 随机生一个订单号
	public static String getUUID() {
		// A random UUID with its hyphens removed, giving 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
