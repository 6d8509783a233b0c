package com.lanvavel.tianjinaccessibility.base.utils;

import android.content.Context;
import android.widget.Toast;

public class PhoneNumberUtils {

    private static PhoneNumberUtils instance;

    public static synchronized PhoneNumberUtils getInstance() {
        if (instance == null) {
            instance = new PhoneNumberUtils();
        }
        return instance;
    }

    /**
     * True for an 11-digit mainland mobile number. Otherwise it tells the user itself, since the
     * callers just return.
     */
    public boolean regexPhone(Context context, String phone) {
        if (phone.trim().matches("^1[3-9]\\d{9}$")) {
            return true;
        }
        Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        return false;
    }
}
