/*
 * Game activity that sets screen scaling, starts the game canvas with the main menu, and then
 * starts only the payment or platform integration chosen by the static gameType. The default 6
 * selects DBIptvPay. DBpay opens the payment activity with request code 0, and onActivityResult
 * passes a successful result back to DBIptvPay. With gameType 0 a bound service receives JSON
 * play-time reports, sent every second by StopThread and on exit. Background music and sound cues
 * go through the shared static BackgroundMusic, which startApp creates. Volume and channel keys
 * are handled here and the back key is swallowed.
 */
package cn.com.galdetor.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.screens.MainMenuView;
import cn.com.galdetor.view.root.BaseView;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.holyblade.tv.sdk.TVSDKClient;
import com.holyblade.tv.sdk.TVSDKGlobe;
import com.iflytek.yyt.GameServiceAidl;

import java.util.Date;
import java.util.Random;

import javax.microedition.midlet.MIDletStateChangeException;

import org.json.JSONObject;

import tool.ImageFactory;

public class DragonKingsMidlet extends Main {
	
	/**
	 * HNIptvPay instance, assigned only in the gameType 3 branch of startApp.
	 */
	public HNIptvPay h;
	
	/**
	 * Created in startApp; the static music methods below use it directly, so they depend on
	 * startApp having run first.
	 */
	public static BackgroundMusic bm;
	public static boolean isBgm;
	/**
	 * Index of the last track or cue started. It starts at 0, so updateBgm(0) changes nothing
	 * until another index has been used.
	 */
	public static int bgmIndex;
	public static Random random = new Random();
	
	public static boolean isFirstEnterMainMenuView = false;
	public static boolean isFirstEnterGameHallView = false;
	public static boolean isExit = false;
	/**
	 * Chooses which integration branch runs in startApp, onPause, onResume, onDestroy and
	 * onNewIntent.
	 */
	public static int gameType = 6;
	/**
	 * Chooses the startup music: 0 and 2 play bgm.mp3, 5 plays refuseBg.mp3, and 1 and 3 play
	 * nothing.
	 */
	public static int gameModel = 0;
	
	/**
	 * Created in onResume and stopped in onPause, in both cases only when gameType is 0.
	 */
	private StopThread stopThread;
	public static Date startTime;
	public static Date endTime;
	/**
	 * Set in startApp for gameType 0. The exit methods subtract it from the current time to get
	 * mStopTime in milliseconds.
	 */
	public static long mStartTime = 0;
	public static long mEndTime = 0;
	public static int mStopTime = 0;
	public static String name = "";
	
	/**
	 * Parsed from the trialTime intent extra once the service connects.
	 */
	public static int mPlayTime;
	private String trialTime;
	// 通过绑定服务获得的GameServiceAidl
	protected static GameServiceAidl mGameServiceAidl;
	/**
	 * Handler whose handleMessage ignores every message it receives.
	 */
	private Handler mhandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	@Override
	public void startApp() throws MIDletStateChangeException {
		super.startApp();
		
		// Scale factors relative to a 1280x720 layout. For example, on 1920x1080, sx and sy are
		// 1.5, ssx is 1280/1920 ≈ 0.667 and ssy is 726/1080 ≈ 0.672.
		int wh[] = getScreenPixels();
		ImageFactory.sx = (float) ((double) wh[0] / 1280);
		ImageFactory.sy = (float) ((double) wh[1] / 720);
		ImageFactory.sx2 = (float) ((double) wh[0] / 1280);
		ImageFactory.sy2 = (float) ((double) wh[1] / 720);
		ImageFactory.ssx = (float) ((double) 1280 / wh[0]);
		ImageFactory.ssy = (float) ((double) (720+6) / wh[1]);
		MAIN_WIDTH = wh[0];
		MAIN_HEIGHT = wh[1];

		// The canvas needs its owner before its thread starts and before the first view is added.
		getMainCanvas().setMain(this);
		new Thread(getMainCanvas()).start();
		getMainCanvas().addView(getFirstView());

		SaveTools.saveInfo(this, "DragonKingsMidlet");
		

		// 根据类型来判断需要初始化那个appSDK
		if(gameType == 0){
			initReceiver();
			if (getIntent() != null) {
				trialTime = getIntent().getStringExtra("trialTime");
				
			}
			// 获取当前时间(开始时间), in milliseconds
			mStartTime = new Date().getTime();

			System.out.println(" ----- mPlayTime ------- " + mPlayTime);
			// 从服务获取时间
			bindService(new Intent("com.iflytek.gameinfo").setPackage("com.iflytek.xiri"),
					new ServiceConnection() {
						@Override
						public void onServiceDisconnected(ComponentName name) {
							System.out
									.println(" ----- onServiceDisconnected -------");
						}

						@Override
						public void onServiceConnected(ComponentName name,
								IBinder service) {

							System.out
									.println(" ----- onServiceConnected ------- "
											+ 0);
							if (getIntent() != null) {
								System.out
										.println(" ----- onServiceConnected ------- "
												+ 1);
								if (!TextUtils.isEmpty(trialTime)) {
									System.out
											.println(" ----- key = "
													+ getIntent()
															.getStringExtra(
																	"trialTime")
													+ " ----- ");
									// The trialTime extra must be a decimal integer string;
									// Integer.parseInt throws on anything else.
									mPlayTime = Integer
											.parseInt(getIntent()
													.getStringExtra(
															"trialTime"));
								} else {
									Log.d("MainActivity", "trialTime为空");
								}
								System.out
										.println(" ---- mPlayTime = "
												+ mPlayTime + " ---- ");
								
								mGameServiceAidl = GameServiceAidl.Stub
										.asInterface(service);

							}
						}
					}, Context.BIND_AUTO_CREATE);
			System.out.println(" ----- onServiceConnected ------- " + 3);
		}else if(gameType == 1){
			
			// The context and activity statics must be set before the service starts and the SDK
			// initialises.
			RespondPayBox.mAppContext = getApplicationContext();
			FXIptvPay.mAppActivity = this;
			startService(new Intent(this, MyServiceFX.class));
			RespondPayBox.initSdk();
			
		} else if(gameType == 2){
		
			SBYIptvPay.getInstance().initIptvPay(this);
			
		}else if(gameType == 3){
			
			h = HNIptvPay.getInstance();
			h.initIptvPay(this);
			
			// Login runs on its own thread so startApp does not wait for it; its exceptions are
			// only printed.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						h.login();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			
		}else if(gameType == 4){
			initReceiver();
		}else if(gameType == 6){
			// Must run before any DBIptvPay.pay call, which otherwise returns without sending a
			// request.
			DBIptvPay.getInstance().initIptvPay(this);
		}
		
		
		// Loads prop and hero data from text assets before music starts.
		GameConsts.getInstance().loadAllInfo(getFileString("data/propBeanjsyx.txt"),getTxtDataArrOne("data/heros.txt"));
		bm = BackgroundMusic.getInstance(getApplicationContext());
		if(gameModel == 0){
			bm.playBackgroundMusic("sound/bgm.mp3", true);
		}else if(gameModel == 1){
			
		}else if(gameModel == 2){
			bm.playBackgroundMusic("sound/bgm.mp3", true);
		}else if(gameModel == 3){
			
		}else if(gameModel == 5){
			bm.playBackgroundMusic("sound/refuseBg.mp3", true);
		}

	}
	/**
	 * Purchase index of the latest DBpay call.
	 */
	public static int mPropId;
	/**
	 *
	 * @param propId 商品id
	 * @param pid 唯一订单号
	 * @param pname 商品名称
	 * @param pprice 商品价格（单位元）
	 * @param pdesc 商品描述
	 * @param pchannel 渠道号
	 * @param p 计费码
	 */
	public void DBpay(int propId,String pid, String pname, String pprice,String pdesc, String pchannel,String p) {
		mPropId = propId;
		Intent intent = new Intent(this, DangBeiPayActivity.class);
		intent.putExtra("PID", pid);
		intent.putExtra("Pname", pname);
		intent.putExtra("Pprice", pprice);
		intent.putExtra("Pdesc", pdesc);
		intent.putExtra("Pchannel", pchannel);
		intent.putExtra("isContract", "0");
		intent.putExtra("Brand", "奥特军团");
		System.out.println("购买开始.................." + intent.toString());
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// back 为1表示付款成功
		Bundle bundle = null;
		// resultCode -1 is Activity.RESULT_OK. Only back == 1 notifies DBIptvPay; other values are
		// just logged.
		if (requestCode == 0 && resultCode == -1) {
			bundle = data.getExtras();
			int back = bundle.getInt("back"); // 支付状态
			String Out_trade_no = bundle.getString("Out_trade_no"); // 订单id
			if (back == 1) {
				DBIptvPay.getInstance().paySuccess();
			}
			System.out.println("购买开始.................." + "back==  " + back);
			System.out.println("购买开始.................." + "Out_trade_no==  " + Out_trade_no);
		}

	}

	/**
	 * Reports the session and then ends the process whatever the report outcome. type 0, 1 and 2
	 * set exitType to backReturn, trialTime and homeReturn; other values leave it out. For
	 * example, a start at 1000 ms and an exit at 61000 ms give gameTime 60000. A failed stop call
	 * is only printed before System.exit.
	 */
	public static void exitGame(int type){
		mEndTime = new Date().getTime();
		mStopTime = (int) (mEndTime - mStartTime);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "ACT");
			jsonObject.put("gameTime", mStopTime);		
			if(type == 0){
				jsonObject.put("exitType", "backReturn");		
			}else if(type == 1){
				jsonObject.put("exitType", "trialTime");		
			}else if(type == 2){
				jsonObject.put("exitType", "homeReturn");		
			}	
			jsonObject.put("arg1", "0");
			name = jsonObject.toString();
			System.out.println(" ----- name = " + name + " ----- ");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			mGameServiceAidl.stop(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(0);
		
	
	}
	
	/**
	 * Ignores type and ends the process without sending a report.
	 */
	public static void homeExitGame(int type) {

		try {

			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Sends the same report as exitGame with exitType homeReturn but keeps the process running.
	 * StopThread calls it every second while the service is bound.
	 */
	public static void homeExitGame() {
		mEndTime = new Date().getTime();
		mStopTime = (int) (mEndTime - mStartTime);
		JSONObject jsonObject = new JSONObject();		
		try {
			jsonObject.put("type", "ACT");
			jsonObject.put("gameTime", mStopTime);		
				jsonObject.put("exitType", "homeReturn");		
			jsonObject.put("arg1", "0");
			name = jsonObject.toString();
			System.out.println(" ----- name = " + name + " ----- ");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			mGameServiceAidl.stop(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	public HomeRecaiver homeRecaiver;

	/**
	 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, and for gameType 4 also the extra exit action. The
	 * receiver is kept in a field so onDestroy can unregister it for types 0 and 4.
	 */
	private void initReceiver(){
		 homeRecaiver = new HomeRecaiver();
		 IntentFilter homeFilter = new IntentFilter(
		 Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		 
		 if(gameType == 4){
			 homeFilter.addAction("gitv.market.action.game.exit");
		 }
		 registerReceiver(homeRecaiver, homeFilter);
	}
	@Override
	public void onPause() {
		super.onPause();

		if (gameType == 0) {
			stopThread.stopL();
		}else if(gameType ==3){
			TVSDKClient.onPause(this);
		}
		

	}

	@Override
	public void onResume() {
		super.onResume();

		if (gameType == 0) {
			if (getIntent() != null) {
				trialTime = getIntent().getStringExtra("trialTime");
			}
			stopThread = new StopThread();
			stopThread.start();
		}else{
			if(gameType ==3){
				TVSDKClient.onResume(this);
			}
		}
		
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
			if (gameType == 0) {
				if (homeRecaiver != null)
				unregisterReceiver(homeRecaiver);
			}else{
				if(gameType ==3){
					HNIptvPay.getInstance().onDestory();
				}
				if(gameType ==4){
					if(homeRecaiver !=null){
						unregisterReceiver(homeRecaiver);
					}
				}
				
			}
		
	}
	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		
		if(gameType ==3){
			TVSDKGlobe.onNewIntent(newIntent);
		}
		
	}

	/**
	 * Loops once per second until stopL sets stopFlag. On each tick it sends a homeReturn report
	 * if an intent exists and the service is bound. It leaves the loop at the first check after
	 * stopL.
	 */
	private class StopThread extends Thread {
		private boolean stopFlag = false;
		private boolean loginOk = false;

		@Override
		public void run() {
			while (!stopFlag) {
				try {
					sleep(1000);
					if (getIntent() != null) {
						if (mGameServiceAidl != null) {
							DragonKingsMidlet.homeExitGame();
						}
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (loginOk)
				mhandle.sendEmptyMessage(0);
		}

		public void stopL() {
			stopFlag = true;
		}

	}

	
	/**
	 * Both branches call updateBgm(0); the first call also sets isBgm.
	 */
	public static void createBgm(){
		if(isBgm){
			updateBgm(0);
		}else{
			updateBgm(0);
			isBgm = true;
		}
	}
	/**
	 * Restarts music only when index differs from bgmIndex. Indexes 0 to 3 map to looping tracks;
	 * any other value stops the music and records the index without playing anything.
	 */
	public static void updateBgm(int index){
		
		if(bgmIndex != index){
			bm.end();
			if(index == 0){
				bm.playBackgroundMusic("sound/aa.mp3", true);
			}else if(index == 1){
				bm.playBackgroundMusic("sound/bb.mp3", true);
			}else if(index == 2){
				bm.playBackgroundMusic("sound/cc.mp3", true);
			}else if(index == 3){
				bm.playBackgroundMusic("sound/bgm.mp3", true);
			}
			bgmIndex = index;
		}
		
	}
	/**
	 * Always stops the current sound and plays a one-shot cue. It stores the cue index in
	 * bgmIndex, which shares its range with the track indexes. For example, after updateTips(1),
	 * updateBgm(1) does nothing while updateBgm(0) restarts aa.mp3.
	 */
	public static void updateTips(int index){
		
		bm.end();
		if(index ==0){
			bm.playBackgroundMusic("sound/make1.mp3", false);
		}else if(index ==1){
			bm.playBackgroundMusic("sound/right2.mp3", false);
		}else if(index ==2){
			bm.playBackgroundMusic("sound/fail1.mp3", false);
		}else if(index ==3){
			bm.playBackgroundMusic("sound/defeat.mp3", false);
		}else if(index ==4){
			bm.playBackgroundMusic("sound/make2.mp3", false);
		}else if(index ==5){
			bm.playBackgroundMusic("sound/make3.mp3", false);
		}else if(index ==6){
			bm.playBackgroundMusic("sound/make4.mp3", false);
		}
		bgmIndex =index;
	}
	
	public static void endMusic(){
		bm.end();
	}
	
	public static boolean isBackgroundMusicPlaying(){
		return bm.isBackgroundMusicPlaying();
	}
	
	
	@Override
	public BaseView getFirstView() {
			return new MainMenuView(getMainCanvas(),true,true);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Volume keys change the music stream and show the system volume UI. Channel keys fall
		// into the same branch with no action, and all four are consumed before the views see
		// them.
		if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
				|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode()==KeyEvent.KEYCODE_CHANNEL_DOWN || event.getKeyCode()==KeyEvent.KEYCODE_CHANNEL_UP ) {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			}
			return true;
		}

		System.out.println("dispatchKeyEvent .. ,keyCode=" + event.getKeyCode());
		return super.dispatchKeyEvent(event);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming BACK means the game can only exit through its own exit paths.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 屏蔽返回键
			return true;
		} 
		System.out.println("onKeyDown .. ,keyCode=" + event.getKeyCode());
		return super.onKeyDown(keyCode, event);
	}
}
