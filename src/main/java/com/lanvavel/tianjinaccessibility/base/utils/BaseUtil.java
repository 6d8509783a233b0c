package com.lanvavel.tianjinaccessibility.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class BaseUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * The given share of the screen width (type 0) or height (any other type), in pixels.
     */
    public static int getPixbyPercent(double percent, Context context, int type) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) ((type == 0 ? dm.widthPixels : dm.heightPixels) * percent);
    }

    /**
     * Device id sent at login when no push registration id exists.
     */
    public static String getUUID(Context context) {
        return DeviceUtils.getUniqueId(context);
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Metres as kilometres with one decimal, e.g. 1250 -> "1.3公里".
     */
    public static String m2km(int meter) {
        return String.format(Locale.CHINA, "%.1f公里", meter / 1000.0);
    }

    /**
     * Metres below 1000 as "N米", longer distances as kilometres.
     */
    public static String m2mkm(int meter) {
        return meter < 1000 ? meter + "米" : m2km(meter);
    }
}
