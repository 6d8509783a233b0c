// Stand-in for Baidu's speech-recognition sample listener (core.recog.listener, not served by any registry here):
// hands the recogniser's progress to the app's Handler as Messages. Every obj is a non-null String:
// status lines "[asr.ready]", "[asr.finish] ..." and "[asr.exit]" (what 0), the final text (what 1000).
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;

public class MessageStatusRecogListener {
    private static final int STATUS = 0;
    private static final int FINAL_RESULT = 1000;
    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    public void status(String text) {
        handler.obtainMessage(STATUS, text).sendToTarget();
    }

    public void finalResult(String text) {
        handler.obtainMessage(FINAL_RESULT, text).sendToTarget();
    }

    public void cancel() {
        handler.removeMessages(STATUS);
        handler.removeMessages(FINAL_RESULT);
    }
}
