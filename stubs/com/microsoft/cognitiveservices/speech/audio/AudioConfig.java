// Stand-in for the Microsoft speech SDK (its native part cannot load here): where synthesized audio goes (a WAV file).
package com.microsoft.cognitiveservices.speech.audio;

public class AudioConfig {
    private final String wavFilePath;

    private AudioConfig(String wavFilePath) {
        this.wavFilePath = wavFilePath;
    }

    public static AudioConfig fromWavFileOutput(String fileName) {
        return new AudioConfig(fileName);
    }

    public String getWavFilePath() {
        return wavFilePath;
    }

    public void close() {
    }
}
