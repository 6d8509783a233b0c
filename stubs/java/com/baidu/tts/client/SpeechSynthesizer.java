// Stand-in for the Baidu TTS SDK's SpeechSynthesizer (not served by any registry here): a speaker that makes
// no sound. speak/synthesize log the text and run the listener's start/finish callbacks in order on the main
// thread; pause holds them, resume goes on, stop drops what is queued, release also needs a new initTts.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.function.Consumer;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";
    private static final String TAG = "SpeechSynthesizer";
    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Runnable> steps = new ArrayDeque<>();
    private final Runnable pump = new Runnable() {
        @Override
        public void run() {
            Runnable step = steps.poll();
            if (step != null) {
                step.run();
            }
            pumpLater();
        }
    };
    private SpeechSynthesizerListener listener;
    private boolean ready;
    private boolean paused;
    private int nextId;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setAppId(String appId) {
        Log.d(TAG, "appId " + appId);
    }

    public void setApiKey(String apiKey, String secretKey) {
        Log.d(TAG, "apiKey " + apiKey);
    }

    public void auth(TtsMode mode) {
        Log.d(TAG, "auth " + mode);
    }

    public void setParam(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }

    public void initTts(TtsMode mode) {
        stop();
        paused = false;
        ready = true;
    }

    public int speak(String text) {
        return enqueue(text, true);
    }

    public int synthesize(String text) {
        return enqueue(text, false);
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(pump);
    }

    public void resume() {
        paused = false;
        pumpLater();
    }

    public void stop() {
        steps.clear();
        handler.removeCallbacks(pump);
    }

    public void release() {
        stop();
        ready = false;
    }

    private int enqueue(String text, boolean play) {
        if (!ready || text == null || text.isEmpty()) {
            return -1;
        }
        final String id = String.valueOf(nextId++);
        Log.i(TAG, (play ? "speak " : "synthesize ") + id + ": " + text);
        // Only the synthesis and speech start and finish callbacks are queued.
        // onSynthesizeDataArrived, onSpeechProgressChanged and onError are never called in this
        // stub, unlike the real SDK, which reports audio data and progress while it synthesizes
        // and plays.
        step(l -> l.onSynthesizeStart(id));
        step(l -> l.onSynthesizeFinish(id));
        if (play) {
            step(l -> l.onSpeechStart(id));
            step(l -> l.onSpeechFinish(id));
        }
        pumpLater();
        return 0;
    }

    private void step(Consumer<SpeechSynthesizerListener> callback) {
        steps.add(() -> {
            if (listener != null) {
                callback.accept(listener);
            }
        });
    }

    private void pumpLater() {
        handler.removeCallbacks(pump);
        if (!paused && !steps.isEmpty()) {
            handler.post(pump);
        }
    }
}
