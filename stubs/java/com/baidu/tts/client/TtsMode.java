// Stand-in for the Baidu TTS SDK (not served by any registry here): the engine mode.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
