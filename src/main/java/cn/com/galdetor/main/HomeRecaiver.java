/*
 * Ends the game through DragonKingsMidlet.homeExitGame(2) in two cases: when system dialogs close
 * because the Home key was pressed, or when a custom game-exit action string arrives.
 */
package cn.com.galdetor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeRecaiver extends BroadcastReceiver {

	public final String SYSTEM_DIALOG_REASON_KEY = "reason";

	public final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";	

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) { //点击Home键的action
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);   
            // Any other reason value, or none at all, is ignored.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {  
            	System.out.println(" ---- home键触发 ---- ");
            	DragonKingsMidlet.homeExitGame(2);
			}
		}else if(action.equals("gitv.market.action.game.exit")){
			System.out.println(" ---- 第三方home键触发 ---- ");
			DragonKingsMidlet.homeExitGame(2);
		}
	}


}
