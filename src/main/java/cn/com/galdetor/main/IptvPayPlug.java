/*
 * Single entry point for payments. The two-argument pay picks a provider by
 * DragonKingsMidlet.gameType, while the one-argument pay sets Gamer's pay type directly without
 * any SDK.
 */
package cn.com.galdetor.main;

import cn.com.galdetor.gamer.Gamer;

/*
 *  Iptv支付入口
 */
public class IptvPayPlug{
	public static IptvPayPlug instance;
    
	 public static IptvPayPlug getInstance(){
	    	
	    	if(instance == null){
	    		instance = new IptvPayPlug();
	    	}
	    	return instance;
	    }
	public void pay(int type) {
		Gamer.setPayType(type);
		
	}
	public void pay(int mPropId,int isBuy){
		if(DragonKingsMidlet.gameType == 1){
			// gameType 1 goes through the UI thread and needs FXIptvPay.mAppActivity set; 2 and 3
			// call their providers directly, and any other value falls back to DBIptvPay.
			FXIptvPay.mAppActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					FXIptvPay.getInstance().pay(mPropId, isBuy);
				}
			});
		}else if(DragonKingsMidlet.gameType == 2){
			SBYIptvPay.getInstance().pay(mPropId, isBuy);
		}else if(DragonKingsMidlet.gameType == 3){
			HNIptvPay.getInstance().pay(mPropId, isBuy);
		}else{
			DBIptvPay.getInstance().pay(mPropId, isBuy);
		}
	}
}
