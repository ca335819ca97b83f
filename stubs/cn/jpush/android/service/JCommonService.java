// Host stand-in for JCore (cn.jpush.android.service.JCommonService): the service the app subclasses for the push SDK; it binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
