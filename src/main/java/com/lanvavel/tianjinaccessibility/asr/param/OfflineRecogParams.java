package com.lanvavel.tianjinaccessibility.asr.param;

import java.util.HashMap;
import java.util.Map;

/**
 * 离线命令词参数
 */
public class OfflineRecogParams extends CommonRecogParams {

    /**
     * Offline engine (decoder 2) with the command-word grammar from the assets.
     */
    public static Map<String, Object> fetchOfflineParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("decoder", 2);
        map.put("grammar", "assets:///baidu_speech_grammar.bsg");
        return map;
    }
}
