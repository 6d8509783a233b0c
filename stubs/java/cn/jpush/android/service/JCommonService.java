// Stand-in for JPush's service base class (not served by any registry here): the app declares a subclass in its
// manifest; there is no push connection behind it, so it binds to nothing.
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
