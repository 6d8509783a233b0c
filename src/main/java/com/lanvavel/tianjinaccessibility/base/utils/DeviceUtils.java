package com.lanvavel.tianjinaccessibility.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;

import java.util.UUID;

public class DeviceUtils {

    /**
     * Id of this installation: made once at random and kept in SharedPreferences, so the server
     * hands the same visitor token to the same device.
     */
    public static String getUniqueId(Context context) {
        SharedPreferencesManager manager = new SharedPreferencesManager(context);
        String id = manager.getString("KEY_DEVICE_ID");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            manager.saveString("KEY_DEVICE_ID", id);
        }
        return id;
    }
}
