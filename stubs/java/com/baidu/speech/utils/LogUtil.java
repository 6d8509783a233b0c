// Stand-in for the Baidu speech SDK's log helper (not served by any registry here).
package com.baidu.speech.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String message) {
        Log.i("BaiduSpeech", message);
    }
}
