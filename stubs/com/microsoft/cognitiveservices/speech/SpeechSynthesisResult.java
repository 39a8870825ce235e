// Stand-in for the Microsoft speech SDK (its native part cannot load here): bytes of audio written, and the language and voice used.
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisResult {
    private final long audioLength;
    private final String language;
    private final String voiceName;

    SpeechSynthesisResult(long audioLength, String language, String voiceName) {
        this.audioLength = audioLength;
        this.language = language;
        this.voiceName = voiceName;
    }

    public long getAudioLength() {
        return audioLength;
    }

    public String getLanguage() {
        return language;
    }

    public String getVoiceName() {
        return voiceName;
    }
}
