/*
 * Wraps a TV SDK client for purchases whose result comes back as a return value. initIptvPay must
 * run first: it creates the client that login, Pay and onDestory use, and it reads the user id
 * from the JSON that init returns. pay maps a zero-based item index to a product code and sends
 * the order. It then reports the boolean outcome to Gamer.setPayType, negated on failure, and to
 * TVSDKGlobe.gamePropNotify. The device id sent at init is a MAC address read from the network
 * interfaces.
 */
package cn.com.galdetor.main;

import android.app.Activity;

import cn.com.galdetor.gamer.Gamer;

import com.holyblade.tv.sdk.TVSDKClient;
import com.holyblade.tv.sdk.TVSDKGlobe;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HNIptvPay{
	private static HNIptvPay instance;
	// 创建TVSDK对象
	private static TVSDKClient tvsdk;
	// 游戏参数变量
	private static String key = "YOUR_SDK_KEY";	//控制支付关键点
	private static String cpId = "YOUR_CP_ID";				//CP提供的CP代码
	private static String gameId = "YOUR_GAME_ID";			//游戏代码	
	private static String isNetGame = "false";			//是否网络游戏
	
	
	//以下为配置文件参数变量
	private static String platformId;	//平台账号id，通过init返回，支付params的参数 
	/**
	 * Stays null if the init response cannot be parsed, and is then sent as userId with every
	 * payment.
	 */
	private static String account; //用户id，通过init返回，支付params的参数
	
	/**
	 * Indexed from zero by item id: Pay receives the id plus one and subtracts one again, so item
	 * 0 maps to the first code. There are 16 entries, so an id of 16 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String[] productIds = {"tvp135517001","tvp135517002","tvp135517003","tvp135517004","tvp135517005","tvp135517006","tvp135517007",
		"tvp135517008","tvp135517009","tvp135517010","tvp135517011","tvp135517012","tvp135517013","tvp135517014","tvp135517015","tvp135517006"};	//计费点编号
	//最大单笔资费
	private static String maxPrice;
	
	
	public static HNIptvPay getInstance() {
		if (instance == null) {
			instance = new HNIptvPay();
		}
		return instance;
	}
	
	/**
	 * 初始化支付计费系统
	 */
	public static void initIptvPay(Activity activity) {
		// 创建TVSDK对象
		tvsdk = new TVSDKClient();
		// 初始化参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		params.put("cpId", cpId);
		params.put("gameId", gameId);
		params.put("isNetGame", isNetGame);
		params.put("deviceId", getLocalMacAddress());
		params.put("userId", "");

		// init returns user info as a JSON string. A missing bossId or userId key stops parsing at
		// that point and leaves the later fields unset.
		String userInfo = tvsdk.init(params, activity);
		
		System.out.println("cgf  userInfo::::"+userInfo);
	
		try {
			JSONObject root = new JSONObject(userInfo);
			platformId = root.getString("bossId"); //平台账号id，通过init返回，支付params的参数
			account = root.getString("userId"); //用户id，通过init返回，支付params的参数
			root.getString("maxPrice");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 登录
	 */
	public static void login() {
		// 登录
		tvsdk.login();
	}

	//支付
	public void pay(int mPropId,int isBuy){
		// Pay returns the outcome directly. For example, pay(2, 1) charges productIds[2] and on
		// success calls Gamer.setPayType(1).
		boolean flag = Pay(mPropId + 1);	//支付接口
		if(flag){//如果支付成功
			paySuccess(isBuy);
		}else{
			payFailed(isBuy);
		}
		// 通知支付结果
		TVSDKGlobe.gamePropNotify(flag);	//true表示成功，false表示失败
	}

	/**
	 * 调用支付
	 */
	
	public static boolean Pay(int propIndex) {
		boolean flag = false;
		System.out.println("cgf  propIndex::::"+propIndex);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("productId", productIds[propIndex-1]);
		params.put("notifyUrl", "");
		params.put("gameExtend", "");
		// Each attempt gets a fresh 32-character order code.
		params.put("orderCode", getOnlyID());
		params.put("userId", account);

		String pay = tvsdk.pay(params);
		if(pay != null){
			JSONObject root;
			try {
				root = new JSONObject(pay);
				// Only a payResult of exactly "true" counts as paid; a null reply, any other
				// value, or a JSON error all leave flag false.
				if(root.getString("payResult").equals("true")){
					System.out.println("cgf  propIndex 1");
					flag = true;
				}else{
					System.out.println("cgf  propIndex 2 ="+root.getString("payResult"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			System.out.println("cgf  propIndex 3");
		}
		return flag;
	}
	
	public static void onDestory() {
		// Releases the SDK client; initIptvPay must have run first, or tvsdk is null.
		tvsdk.close();
	}
	/** 
     * 根据IP地址获取MAC地址 
     */  
    private static String getLocalMacAddress() {  
        String macAddress= "";  
        StringBuffer buf = new StringBuffer();  
        NetworkInterface networkInterface = null;  
        byte[] address = null;  
        try {  
            // Scans every non-loopback IPv4 address, and a site-local or routable one supplies its
            // interface's hardware address. The break leaves only the inner loop, so a later
            // interface can still replace the result.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {  
                networkInterface = en.nextElement();  
                for (Enumeration<InetAddress> enaddr = networkInterface.getInetAddresses();enaddr.hasMoreElements();) {  
                    InetAddress inetAddress = enaddr.nextElement();  
                    if (!inetAddress.isAnyLocalAddress() && inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()){  
                        if (inetAddress.isSiteLocalAddress()) {  
                            // 局域网地址
                            address = networkInterface.getHardwareAddress();  
                        } else if (!inetAddress.isLinkLocalAddress()) {  
                            // 广域网  
                            address = networkInterface.getHardwareAddress();  
                            break;  
                        }  
                    }  
                }  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
  
        // 将二进制的Mac地址转换为十六进制的地址表现形式  
        if (address != null) {  
            // Each byte becomes two hex digits and a colon; for example, 0x0A gives "0a:". The
            // last colon is cut and the rest are removed, so six bytes yield 12 lowercase hex
            // digits.
            for (int i = 0; i < address.length; i++) {  
                buf.append(parseByte(address[i]));  
            }  
            macAddress = buf.substring(0, buf.length() - 1).replace(":", "");  
        } else {  
            // Used when no qualifying interface gave a hardware address.
            macAddress = "000000FFFFFF";
        }  
        return macAddress;  
    }  

  //支付之后的处理
	public void paySuccess(int isBuy) {
		System.out.println("扣费成功...........");
		Gamer.setPayType(isBuy);
	}
	
	//支付之后的处理
	public void payFailed(int isBuy) {
		// Failure passes the negated value, so isBuy 3 reaches Gamer as -3.
		Gamer.setPayType(-isBuy);
		System.out.println("扣费失败..........."+isBuy);
	}
	/**
	 * 产生一个随机的订单号
	 */
	private static String getOnlyID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
    // 每个字节转成两位十六进制加冒号
    private static String parseByte(byte b) {  
        // Integer.toHexString sign-extends negative bytes, so (byte)0xAB gives "ffffffab", and
        // keeping the last three characters yields "ab:". The "00" prefix pads short values, so
        // "a" becomes "0a:".
        String tmp=("00" + Integer.toHexString(b) + ":");  
        tmp = tmp.substring(tmp.length()-3);  
        return tmp;  
    }
}
