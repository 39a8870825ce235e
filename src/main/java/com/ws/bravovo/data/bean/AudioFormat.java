/*
 * Maps audio format names such as "flac" to dotted extensions such as ".flac" and back, lists
 * format names, and builds "audio/" MIME strings. Every lookup goes through getAudioFormat, which
 * accepts either a name or an extension and falls back to MP3 when nothing matches, so the
 * conversion helpers answer unknown input with MP3 values rather than null. A null argument throws
 * NullPointerException, because equals is called on the argument itself.
 */
package com.ws.bravovo.data.bean;

import java.util.ArrayList;
import java.util.List;

public enum AudioFormat {
    MP3("mp3", ".mp3"),
    AAC("aac", ".aac"),
    M4A("m4a", ".m4a"),
    WAV("wav", ".wav"),
    FLAC("flac", ".flac"),
    OGG("ogg", ".ogg"),
    WMA("wma", ".wma"),
    AIFF("aiff", ".aiff"),
    M4R("m4r", ".m4r"),
    MP2("mp2", ".mp2"),
    AMR("amr", ".amr"),
    APE("ape", ".ape"),
    ALAC("alac", ".alac"),
    CAF("caf", ".caf");

    private String audioFormat;
    private String extension;

    AudioFormat(String audioFormat, String extension) {
        this.audioFormat = audioFormat;
        this.extension = extension;
    }

    /**
     * An unknown input such as "xyz" resolves to MP3 and yields ".mp3"; a dotted input such as
     * ".wav" also resolves and yields ".wav".
     */
    public static String audioFormat2Extension(String audioFormat) {
        AudioFormat format = getAudioFormat(audioFormat);
        return format.getExtension();
    }

    public static String extension2AudioFormat(String extension) {
        AudioFormat format = getAudioFormat(extension);
        return format.getAudioFormat();
    }

    /**
     * Puts the header format's name first, then every other name in declaration order, skipping
     * both the ignored and the header format. For example, ignore WAV with header AAC gives "aac",
     * "mp3", "m4a", "flac", and so on. If both arguments are the same format, it still appears
     * first.
     */
    public static List<String> getAudioFormatList(AudioFormat ignoreAudioFormat, AudioFormat headerAudioFormat) {
        List<String> audioFormatList = new ArrayList<>();
        audioFormatList.add(headerAudioFormat.getAudioFormat());
        for (AudioFormat audioFormat : AudioFormat.values()) {
            if (!audioFormat.equals(ignoreAudioFormat) && !audioFormat.equals(headerAudioFormat)) {
                audioFormatList.add(audioFormat.getAudioFormat());
            }
        }
        return audioFormatList;
    }

    public static List<String> getAudioFormatList() {
        List<String> audioFormatList = new ArrayList<>();
        for (AudioFormat audioFormat : AudioFormat.values()) {
            audioFormatList.add(audioFormat.getAudioFormat());
        }
        return audioFormatList;
    }

    /**
     * Either form resolves the same way: "m4a" and ".m4a" both give "audio/m4a", and an unmatched
     * string gives "audio/mp3".
     */
    public static String getMimeType(String audioFormat) {
        AudioFormat format = getAudioFormat(audioFormat);
        return new StringBuilder("audio/").append(format.getAudioFormat()).toString();
    }

    /**
     * Only exact, case-sensitive dotted extensions match, so "mp3" or ".MP3" return false.
     */
    public static boolean isAudio(String extension) {
        for (AudioFormat audioFormat : AudioFormat.values()) {
            if (extension.equals(audioFormat.getExtension())) {
                return true;
            }
        }
        return false;
    }

    public String getAudioFormat() {
        return audioFormat;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Each constant's name is tried, then its extension, in declaration order; the first hit wins.
     */
    public static AudioFormat getAudioFormat(String audioFormatOrExtension) {
        for (AudioFormat audioFormat : AudioFormat.values()) {
            if (audioFormatOrExtension.equals(audioFormat.getAudioFormat())
                    || audioFormatOrExtension.equals(audioFormat.getExtension())) {
                return audioFormat;
            }
        }
        return MP3;
    }
}
