/*
 * Activity on UnityPlayerActivity that offers public methods returning status strings and links
 * them to two bound services. onCreate binds a game-info service and keeps its binder in a static
 * field, which TestGetGameInfo later uses to call stop. onResume reads the trialTime extra and
 * registers a home-key receiver, and onHomeKeyPressed sends to the object and method stored by
 * SendIflyGeoName. Recording goes through the OpenVoiceUtils singleton: init must supply a context
 * before TestBindServices, and the service must be connected before TestStartVoiceData records
 * anything. The latest audio chunk and volume stay in fields that TestVoiceData and TestVolume
 * read back.
 */
package com.CalvoNor.openvoice.MusicPumpkin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.iflytek.yyt.GameServiceAidl;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;

import tv.yuyin.openvoice2.IOpenVoice;

public class MainActivity extends UnityPlayerActivity implements View.OnClickListener, HomeKeyBroadcastReceiver.HomeKeyListener {

    ServiceConnection connection;
    Intent intent;
    private IOpenVoice iOpenVoice;
    private Context context;

    ServiceConnection serviceConnection;
    static String gameInfo;
    private static String in;
    /**
     * Static so the binder from onCreate is visible to TestGetGameInfo; null until
     * onServiceConnected runs, and onServiceDisconnected only logs, leaving it set.
     */
    private static GameServiceAidl gameServiceAidl;

    /**
     * Written on the UI thread by the recording callback; zero readings are skipped, so it holds
     * the last non-zero volume, or 0 before any.
     */
    private int volume;
    private String VoiceData;
    /**
     * Both are set by SendIflyGeoName and stay null until it is called.
     */
    private static String gameObject;
    private static String methodName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder ibinder) {
                gameServiceAidl = GameServiceAidl.Stub.asInterface(ibinder);
                Log.d("tag", "onServiceConnected: 连接成功");
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.d("tag", "onServiceConnected: 连接失败");
            }
        };
        // The package is set because bindService throws on implicit service intents on current
        // Android; BIND_AUTO_CREATE starts the service if it is not running.
        Intent gameServiceIntent = new Intent("com.iflytek.gameinfo");
        gameServiceIntent.setPackage("com.iflytek.xiri");
        bindService(gameServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // A launching intent without the trialTime extra leaves in as null, and TestIntentString
        // then returns null.
        if (getIntent() != null) {
            in = getIntent().getStringExtra("trialTime");
        }
        Log.d("tag2", "onResume: " + in);
        //监听遥控器Home键
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // A new receiver is built and registered on each resume, with this activity as its
        // listener.
        HomeKeyBroadcastReceiver mReceiver = new HomeKeyBroadcastReceiver(this);
        registerReceiver(mReceiver, receiverFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the whole process as soon as the activity pauses, so the unbindService in onDestroy
        // may not run after a pause.
        System.exit(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }


    //测试unity通信是否成功
    public String TestUnity() {
        StringBuilder sb = new StringBuilder();
        sb.append("版本v_1.7");
        sb.append("测试测功");
        return sb.toString();
    }


    public String TestIntent() {
        intent = new Intent("com.iflytek.openvoice.sample");
        StringBuilder sb = new StringBuilder();
        sb.append("配置白名单");
        sb.append("实例包名" + intent.getAction());
        return sb.toString();
    }


    //保存传入的Activity
    public void init(Activity activity) {
        context = activity;
    }

    //绑定讯飞OpenVoice服务
    public String TestBindServices() {
        StringBuilder result = new StringBuilder();
        result.append("绑定程序");
        // If init has not been called there is no context, so binding is skipped and only the note
        // is returned.
        if (context == null) {
            result.append("context为空");
            return result.toString();
        }
        OpenVoiceUtils.getInstance().bindServices(context, new OpenVoiceUtils.ServiceConnectionCallBack() {
            @Override
            public void Connection() {
                result.append("绑定程序成功回调");

            }

            @Override
            public void disConnection() {
                result.append("绑定程序断开回调");
            }
        });
        // Binding is asynchronous, so this string is taken before either callback fires. Appends
        // made later in Connection or disConnection change the builder but not the text already
        // returned.
        return result.toString();
    }

    //判断讯飞OpenVoice中心是否可以录音
    public String TestCheckRecording() {
        StringBuilder sb = new StringBuilder();
        sb.append("开发录音检查");
        boolean available = OpenVoiceUtils.getInstance().isAvailable();
        if (available) {
            sb.append("支持开放录音");
        } else {
            sb.append("不支持开放录音");
        }
        return sb.toString();
    }

    //开始录音
    public String TestStartVoiceData() {

        StringBuilder sb = new StringBuilder();
        sb.append("开始录音");
        // start returns at once if the voice service is not bound yet, and the same status text is
        // returned either way.
        OpenVoiceUtils.getInstance().start(new OpenVoiceUtils.CallData() {
            @Override
            public void onData(final byte[] data, int size, final int volume) {
                Log.d("start", MainActivity.this.volume + "");
                // Data arrives on a binder thread, so the field writes are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Zero readings are ignored, so volumes 5, 0, 0 leave volume at 5. The log
                        // just below prints the old value, before it is replaced.
                        if (volume != 0) {
                            Log.d("volume", MainActivity.this.volume + "");
                            MainActivity.this.volume = volume;
                        }
                        // Arrays.toString renders the chunk as text such as [1, -2, 3]; only the
                        // latest chunk is kept.
                        VoiceData = Arrays.toString(data);
                    }
                });

            }
        });
        return sb.toString();
    }

    public String TestVoiceData() {
        Log.e("tag", "TestVoiceData: " + VoiceData);
        // Null until the first chunk has been posted.
        return VoiceData;
    }

    public String TestVolume() {
        Log.e("tag", "volume: " + volume);
        return volume + "";
    }


    //停止录音
    public String TestStopVoice() {
        StringBuilder sb = new StringBuilder();
        sb.append("停止录音");
        OpenVoiceUtils.getInstance().stop();
        return sb.toString();
    }

    @Override
    public void onClick(View v) {

    }


    public String TestIntentString() {
        return in;
    }

    //记录游戏信息并通知游戏服务停止
    public String TestGetGameInfo(final String name) {
        Log.d("tag", "TestGetGameInfo: " + name);
        gameInfo = name;
        // The remote stop call runs on the UI thread. gameInfo is set before it, and name is
        // returned without waiting for the call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gameServiceAidl != null) {
                    try {
                        Log.d("tag", "gameServiceAidl: not null");
                        // Skipped with only a log if the game service has not connected yet.
                        gameServiceAidl.stop(name);
                    } catch (RemoteException e) {
                        Log.d("tag", "gameServiceAidl: RemoteException" + e.getCause());
                        e.printStackTrace();
                    }
                } else {
                    Log.d("tag", "gameServiceAidl:  null");
                }
            }
        });


        return name;
    }

    public void SendIflyGeoName(String GeoName) {
        Log.d("tag2", "SendIflyGeoName: " + GeoName);
        // Expects an object and a method joined by '_', e.g. "Player_OnHome" gives gameObject
        // Player and methodName OnHome. Parts after the second are dropped, and input with no '_'
        // throws ArrayIndexOutOfBoundsException at name[1].
        String[] name = GeoName.split("_");
        gameObject = name[0];
        methodName = name[1];

    }

    @Override
    public void onHomeKeyPressed() {
        Log.d("tag", "onHomeKeyPressed: 按下主页" + gameObject + "--------" + methodName);

        // Sends an empty message to the object and method from the latest SendIflyGeoName call.
        UnityPlayer.UnitySendMessage(gameObject, methodName, "");
    }



}
