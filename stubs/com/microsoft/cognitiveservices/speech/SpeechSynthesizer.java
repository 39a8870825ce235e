// Stand-in for the Microsoft speech SDK (its native part cannot load here): "speaks" each character as a short tone (pitch from the character, spaces as pauses) into a 16 kHz mono 16-bit WAV file, the voice and language set named in a LIST/INFO chunk after the samples; without a key nothing is synthesized.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SpeechSynthesizer {
    private static final int RATE = 16000;

    private final SpeechConfig config;
    private final AudioConfig audioConfig;

    public SpeechSynthesizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        this.config = speechConfig;
        this.audioConfig = audioConfig;
    }

    public SpeechSynthesisResult SpeakText(String text) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        if (config.subscriptionKey != null && !config.subscriptionKey.isEmpty() && text != null) {
            text.codePoints().forEach(c -> {
                if (Character.isWhitespace(c)) {
                    tone(pcm, 0, 150);
                } else {
                    tone(pcm, 300 + (c % 24) * 25, 120);
                    tone(pcm, 0, 30);
                }
            });
        }
        byte[] data = pcm.toByteArray();
        byte[] info = info(config.voiceName, config.language);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(audioConfig.getWavFilePath()))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + data.length + info.length));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(RATE));
            out.writeInt(Integer.reverseBytes(RATE * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data.length));
            out.write(data);
            out.write(info);
        } catch (IOException e) {
            return new SpeechSynthesisResult(0, config.language, config.voiceName);
        }
        return new SpeechSynthesisResult(data.length, config.language, config.voiceName);
    }

    /** A LIST/INFO chunk after the samples naming the voice (IART) and language (ILNG) used. */
    private static byte[] info(String voiceName, String language) {
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        entries.writeBytes("INFO".getBytes());
        entry(entries, "IART", voiceName);
        entry(entries, "ILNG", language);
        ByteArrayOutputStream chunk = new ByteArrayOutputStream();
        chunk.writeBytes("LIST".getBytes());
        littleEndian(chunk, entries.size());
        chunk.writeBytes(entries.toByteArray());
        return chunk.toByteArray();
    }

    private static void entry(ByteArrayOutputStream entries, String id, String value) {
        byte[] text = ((value == null ? "" : value) + "\0").getBytes();
        entries.writeBytes(id.getBytes());
        littleEndian(entries, text.length);
        entries.writeBytes(text);
        if (text.length % 2 == 1) {
            entries.write(0);
        }
    }

    private static void littleEndian(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    /** Appends millis of a sine at frequency (0: silence), little-endian 16-bit. */
    private static void tone(ByteArrayOutputStream pcm, int frequency, int millis) {
        int samples = RATE * millis / 1000;
        for (int i = 0; i < samples; i++) {
            short value = (short) (frequency == 0 ? 0 : 8000 * Math.sin(2 * Math.PI * frequency * i / RATE));
            pcm.write(value & 0xff);
            pcm.write((value >> 8) & 0xff);
        }
    }

    public void close() {
    }
}
