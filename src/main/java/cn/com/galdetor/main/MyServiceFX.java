/*
 * Android service that starts one new MyThreadFX each time it is created and logs its lifecycle
 * calls. onStartCommand starts no further thread, and onBind returns null, so the service is only
 * started and never bound.
 */
package cn.com.galdetor.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class MyServiceFX extends Service {
    public MyServiceFX() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("StartServiceFX","onCreate()");
        MyThreadFX myThreadFX = new MyThreadFX();
        myThreadFX.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("StartServiceFX","onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("StartServiceFX","onDestroy()");
    }
}
