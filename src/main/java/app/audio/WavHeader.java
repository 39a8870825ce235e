/*
 * Builds the 44-byte canonical WAV header from the six public fields. toBytes writes the chunks in
 * fixed order and derives byte rate and block align from sample rate, channels and bit depth, and
 * the two private writers emit every number little-endian.
 */
package app.audio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The 44-byte header of a PCM WAV file: RIFF chunk, "fmt " chunk of 16 bytes, then the "data"
 * chunk header. Multi-byte values are little-endian.
 */
public class WavHeader {
    public int riffSize;
    public int audioFormat;
    public int channels;
    public int sampleRate;
    public int bitsPerSample;
    public int dataSize;

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(44);
        out.write("RIFF".getBytes("US-ASCII"));
        writeInt(out, riffSize);
        out.write("WAVEfmt ".getBytes("US-ASCII"));
        writeInt(out, 16);
        writeShort(out, audioFormat);
        writeShort(out, channels);
        writeInt(out, sampleRate);
        // Byte rate: for example, 44100 Hz, 2 channels and 16 bits give 44100 * 2 * 16 / 8 =
        // 176400 bytes per second.
        writeInt(out, sampleRate * channels * bitsPerSample / 8);
        // Block align is the bytes in one frame across all channels: 2 * 16 / 8 = 4.
        writeShort(out, channels * bitsPerSample / 8);
        writeShort(out, bitsPerSample);
        out.write("data".getBytes("US-ASCII"));
        writeInt(out, dataSize);
        return out.toByteArray();
    }

    /**
     * Writes the low 16 bits first, then the high 16, so 0x12345678 comes out as 78 56 34 12;
     * writeShort masks each byte, so the sign of the shift does not matter.
     */
    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value);
        writeShort(out, value >> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }
}
