// Stand-in for the TV's iFlytek game-info service (bound with the action com.iflytek.gameinfo in the
// package com.iflytek.xiri): its binder takes the game's reports and prints each one it gets.
package com.iflytek.yyt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GameService extends Service {

    private final GameServiceAidl.Stub binder = new GameServiceAidl.Stub() {
        @Override
        public void stop(String info) {
            System.out.println("game service got stop(" + info + ")");
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
