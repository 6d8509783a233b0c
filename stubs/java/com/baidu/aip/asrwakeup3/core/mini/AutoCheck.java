// Stand-in for Baidu's speech-recognition sample self-check (core.mini, not served by any registry here):
// checks the permissions recognition needs and the start parameters, then posts what 100 with itself.
package com.baidu.aip.asrwakeup3.core.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.Map;

public class AutoCheck {
    private final Context context;
    private final Handler handler;
    private final StringBuilder errors = new StringBuilder();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
    }

    public void checkAsr(Map<String, Object> params) {
        synchronized (this) {
            checkPermission(Manifest.permission.RECORD_AUDIO);
            checkPermission(Manifest.permission.INTERNET);
            if (params == null) {
                errors.append("no start parameters\n");
            }
        }
        handler.obtainMessage(100, this).sendToTarget();
    }

    public synchronized String obtainErrorMessage() {
        return errors.length() == 0 ? "AutoCheck: ok" : errors.toString();
    }

    private void checkPermission(String permission) {
        if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            errors.append("missing permission ").append(permission).append('\n');
        }
    }
}
