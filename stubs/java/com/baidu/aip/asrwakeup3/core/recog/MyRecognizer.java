// Stand-in for Baidu's speech-recognition sample wrapper (core.recog, not served by any registry here): no engine
// and no microphone. What the user says is the system property "asr.input"; each start() hears it once and
// reports it as the final result, or "no speech" when it is unset or blank, then exits.
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;
import android.util.Log;

import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;

import java.util.Map;

public class MyRecognizer {
    private static final String INPUT_PROPERTY = "asr.input";
    private static final String TAG = "MyRecognizer";
    private final MessageStatusRecogListener listener;

    public MyRecognizer(Context context, MessageStatusRecogListener listener) {
        this.listener = listener;
    }

    public void loadOfflineEngine(Map<String, Object> params) {
        Log.i(TAG, "loadOfflineEngine " + params);
    }

    public void start(Map<String, Object> params) {
        Log.i(TAG, "start " + params);
        listener.status("[asr.ready]");
        String said = System.getProperty(INPUT_PROPERTY, "").trim();
        if (said.isEmpty()) {
            listener.status("[asr.finish] error: no speech");
        } else {
            listener.finalResult(said);
            listener.status("[asr.finish] " + said);
        }
        listener.status("[asr.exit]");
    }

    // The input is heard whole in start(), so there is no recording left to end.
    public void stop() {
    }

    public void cancel() {
        listener.cancel();
    }

    public void release() {
        cancel();
    }
}
