/*
 * Wraps one Baidu SpeechSynthesizer behind a lazily created shared instance so the app speaks text
 * from one place. The synthesizer is supplied from outside through setSpeechSynthesizer. speak,
 * speakYuyin, stop and release do nothing while it is null. synthesize, pause, resume and
 * setSpeechSynthesizerListener call it directly and throw until it is set.
 */
package com.lanvavel.tianjinaccessibility.baidu;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.orhanobut.logger.Logger;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;

/**
 * 百度语音合成器管理
 */
public class TtsManager {

    private static TtsManager ttsManager;
    private SpeechSynthesizer mSpeechSynthesizer;

    /**
     * TTSManager单例模式实现方式
     */
    public static TtsManager getInstance() {
        // The instance is created on the first call, with no locking.
        if (ttsManager == null) {
            ttsManager = new TtsManager();
        }
        return ttsManager;
    }

    public void setSpeechSynthesizer(SpeechSynthesizer mSpeechSynthesizer) {
        this.mSpeechSynthesizer = mSpeechSynthesizer;
    }

    /**
     * 语音合成
     *
     * @param text 待合成的文本字符串
     */
    public void synthesize(String text) {

        int result = mSpeechSynthesizer.synthesize(text);

        Logger.d("语音合成结果：" + result);
    }

    /**
     * 播放语音
     *
     * @param text 待播放的文本字符串
     */
    public void speak(String text) {
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.speak(text);
        }
    }

    public void speakYuyin(String text) {
        // A new preferences wrapper is built on every call with the application context, so the
        // flag is read fresh each time.
        SharedPreferencesManager manager = new SharedPreferencesManager(TianjinAccessibilityApplication.getInstance().getApplicationContext());
        // Speaks only when the language setting is stored as true (an absent setting counts as
        // false) and the text is non-empty. Otherwise it logs and stays silent.
        if (manager.getBoolean(SharedPreferencesManager.KEY_CommonSetting_Language) && !TextUtils.isEmpty(text)) {
            if (mSpeechSynthesizer != null) {
                mSpeechSynthesizer.speak(text);
            }
        } else {
            Log.e("test","false");
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        mSpeechSynthesizer.pause();
    }

    /**
     * 恢复暂停的播放
     */
    public void resume() {
        mSpeechSynthesizer.resume();
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stop();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.release();
        }
    }

    /**
     * 设置合成器监听事件
     */
    public void setSpeechSynthesizerListener(SpeechSynthesizerListener speechSynthesizerListener) {
        mSpeechSynthesizer.setSpeechSynthesizerListener(speechSynthesizerListener);
    }
}
