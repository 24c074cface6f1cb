/*
 * Singleton that binds to an external voice service, keeps its remote interface and relays
 * recording start, stop and audio callbacks. bindServices stores the caller's connection callback
 * and binds, and onServiceConnected stores the interface. Before that, start and stop return at
 * once and isAvailable returns false. Audio chunks from the service go unchanged to the CallData
 * given to start.
 */
package com.CalvoNor.openvoice.MusicPumpkin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.Arrays;

import tv.yuyin.openvoice2.IOpenVoice;
import tv.yuyin.openvoice2.IOpenVoiceDataCallBack;

public class OpenVoiceUtils {


    /**
     * Holder idiom: the instance is created when the holder class is first used, and class loading
     * makes that happen once.
     */
    public static class InstanceHolder {
        public static OpenVoiceUtils openVoiceUtils = new OpenVoiceUtils();
    }

    private OpenVoiceUtils() {
    }

    public static OpenVoiceUtils getInstance() {
        return InstanceHolder.openVoiceUtils;
    }

    private IOpenVoice iOpenVoice;

    ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iOpenVoice = IOpenVoice.Stub.asInterface(service);
            // Uses the callback stored by the latest bindServices call, which sets it before
            // binding.
            serviceConnectionCallBack.Connection();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("OpenVoiceUtils", "onServiceDisconnected: ");
            serviceConnectionCallBack.disConnection();
        }
    };


    public interface ServiceConnectionCallBack {
        void Connection();

        void disConnection();
    }

    /**
     * Replaced on each bindServices call, so only the newest caller hears about connection
     * changes.
     */
    private ServiceConnectionCallBack serviceConnectionCallBack;

    //绑定讯飞OpenVoice服务
    public void bindServices(Context context, ServiceConnectionCallBack callBack) {
        serviceConnectionCallBack = callBack;
        Intent intent = new Intent("com.iflytek.xiri.openvoice");
        intent.setPackage("com.iflytek.xiri");
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    //解绑
    public void unbindServices(Context context) {
        context.unbindService(serviceConnection);
    }

    //判断讯飞OpenVoice中心是否可以录音（服务连上之前不可以）
    public boolean isAvailable() {
        try {
            // Short-circuits on null, so nothing remote is called before connection; a
            // RemoteException also gives false.
            return iOpenVoice != null && iOpenVoice.isAvailable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public interface CallData {
        void onData(byte[] data, int size, int volume);
    }

    //开始录音
    public void start(final CallData callData) {
        if (iOpenVoice == null) {
            return;
        }
        // The remote start runs on a new thread so the caller is not blocked; each call starts
        // another thread and registers another callback stub.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    iOpenVoice.start(new IOpenVoiceDataCallBack.Stub() {
                        @Override
                        public void onData(byte[] data, int size, int volume) throws RemoteException {
                            Log.d("MainTest", Arrays.toString(data));
                            Log.d("start", "iOpenVoice" + volume);
                            // Runs on a binder thread, not the thread that called start.
                            callData.onData(data,size,volume);
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    //停止录音
    public void stop() {
        if (iOpenVoice == null) {
            return;
        }
        try {
            iOpenVoice.stop();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


}
