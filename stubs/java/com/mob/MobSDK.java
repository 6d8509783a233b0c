// Stand-in for Mob's MobSDK (not served by any registry here): keeps the application context; SMSSDK needs it.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
