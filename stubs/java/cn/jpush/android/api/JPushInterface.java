// Stand-in for JPush's JPushInterface (not served by any registry here): no push server is reachable, so init
// registers the device locally: a random registration id kept in SharedPreferences and announced once with the
// "cn.jpush.android.intent.REGISTRATION" broadcast. With no server there is no push to stop or resume.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.getString("registration_id", "").isEmpty()) {
            return;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        sp.edit().putString("registration_id", id).apply();
        if (debug) {
            Log.d(TAG, "registered " + id);
        }
        context.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .addCategory(context.getPackageName())
                .setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", id));
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
