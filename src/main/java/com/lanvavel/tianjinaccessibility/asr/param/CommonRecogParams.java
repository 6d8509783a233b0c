/*
 * Holds recognition setting names grouped by value type, and reads the ones that are set from
 * SharedPreferences into a request's parameter map. The constructor fills the three lists, and
 * fetch walks them in the order string, int, boolean, so a name in two lists keeps the later
 * value. initSamplePath must run before samplePath is read, else it is null.
 */
package com.lanvavel.tianjinaccessibility.asr.param;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 识别参数: the parameter names each kind of recognition accepts, read from the settings by type.
 */
public class CommonRecogParams {

    protected String samplePath;

    /**
     * Subclasses can add names to these lists; fetch reads whatever they hold when it is called.
     */
    protected ArrayList<String> stringParams = new ArrayList<>();
    protected ArrayList<String> intParams = new ArrayList<>();
    protected ArrayList<String> boolParams = new ArrayList<>();

    public CommonRecogParams() {
        stringParams.addAll(Arrays.asList("vad", "infile"));
        intParams.addAll(Arrays.asList("pid", "vad.endpoint-timeout"));
        boolParams.addAll(Arrays.asList("accept-audio-data", "accept-audio-volume"));
    }

    /**
     * Directory for recorded samples.
     */
    public void initSamplePath(Context context) {
        // Under the app's external files directory; mkdirs leaves an existing directory as it is.
        File dir = new File(context.getExternalFilesDir(null), "baiduASR");
        dir.mkdirs();
        samplePath = dir.getAbsolutePath();
    }

    /**
     * The listed parameters that are set in sp; int values are stored as text.
     */
    public Map<String, Object> fetch(SharedPreferences sp) {
        Map<String, Object> map = new HashMap<>();
        for (String key : stringParams) {
            String value = sp.getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
        for (String key : intParams) {
            String value = sp.getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                // A stored "3000" becomes the Integer 3000. A value that is not a whole number
                // makes parseInt throw NumberFormatException out of fetch.
                map.put(key, Integer.parseInt(value));
            }
        }
        for (String key : boolParams) {
            // contains() tells an unset key from a stored false, so only booleans the user has set
            // are sent.
            if (sp.contains(key)) {
                map.put(key, sp.getBoolean(key, false));
            }
        }
        return map;
    }
}
