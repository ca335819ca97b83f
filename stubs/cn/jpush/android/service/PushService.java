// Host stand-in for JPush (cn.jpush.android.service.PushService): the SDK's own service, started again by the app's receiver; it runs nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
