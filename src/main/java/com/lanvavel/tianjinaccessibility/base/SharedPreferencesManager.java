/*
 * Wraps an Android SharedPreferences file, opened in private mode, by default the one named by
 * SHARED_PREFERENCES_NAME. It exposes typed save and get helpers plus the key names used across
 * the app. Reads fall back to fixed defaults: an empty string, false or 0. Saves go through apply,
 * which updates the in-memory values at once and writes to disk in the background without
 * reporting failure.
 */
package com.lanvavel.tianjinaccessibility.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    public static final String SHARED_PREFERENCES_NAME = "ubicyclemaintain";

    public static final String KEY_S_TOKEN = "KEY_S_TOKEN";

    public static final String KEY_LOGIN_USERNAME = "KEY_LOGIN_USERNAME";

    public static final String KEY_MIANZE_STATUS = "KEY_MIANZE_STATUS";

    public static final String KEY_LAT = "KEY_LAT";

    public static final String KEY_LON = "KEY_LON";

    public static final String KEY_REPAIR_ADDRESS = "KEY_REPAIR_ADDRESS";

    public static final String KEY_REPAIR_CITY = "KEY_REPAIR_CITY";

    public static final String KEY_LAST_TIME = "KEY_LAST_TIME";

    public static final String KEY_WZA_CATElIST = "KEY_WZA_CATElIST";

    public static final String KEY_CommonSetting_Language = "KEY_CommonSetting_Language";
    public static final String KEY_CommonSetting_Notice = "KEY_CommonSetting_Notice";
    public static final String KEY_CommonSetting_PositionHelp = "KEY_CommonSetting_PositionHelp";

    /**
     * The stored key is the string value KEY_LOGINN_PWD, not the constant's name. Changing that
     * value would leave earlier saved data under the old key.
     */
    public static final String KEY_USER_PWD = "KEY_LOGINN_PWD";
    public static final String KEY_USER = "KEY_USER";

    public static final String KEY_X_TOKEN = "KEY_X_TOKEN";

    public static final String  KEY_X_STATUS = "KEY_X_STATUS";

    public static final String KEY_ADDRESS_LIST = "KEY_ADDRESS_LIST";
    public static final String KEY_SHTRAFFIC_TOKEN= "KEY_SHTRAFFIC_TOKEN";
    public static final String KEY_V_TOKEN="KEY_V_TOKEN";

    private SharedPreferences preferences;

    private Context mContext;

    public SharedPreferencesManager(Context context) {

        this(context, SHARED_PREFERENCES_NAME);
    }

    public SharedPreferencesManager(Context context, String name) {
        mContext = context;
        // Android returns the same preferences object for the same name within a process, so
        // separate instances of this class see each other's writes.
        preferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanBySelf(String key, boolean defValue) {
        // Lets the caller choose the default for an absent key, unlike getBoolean, which always
        // falls back to false.
        return preferences.getBoolean(key, defValue);
    }

    public void saveLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }
}
