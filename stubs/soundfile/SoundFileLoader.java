// Stand-in for the clip screen's waveform loader (not served): decodes an audio file with Debian's /usr/bin/ffmpeg to 44.1 kHz mono 16-bit samples and keeps one gain (RMS) per frame of 1024 samples for drawing.
package soundfile;

import java.io.FileNotFoundException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class SoundFileLoader {
    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final int SAMPLE_RATE = 44100;
    private static final int SAMPLES_PER_FRAME = 1024;

    public interface LoadCallback {
        /** Fraction loaded so far; false stops loading (load then returns null). */
        default boolean reportProgress(double fraction) {
            return true;
        }
    }

    private final int[] frameGains;

    private SoundFileLoader(int[] frameGains) {
        this.frameGains = frameGains;
    }

    public static SoundFileLoader load(String path, LoadCallback callback) throws IOException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        Process process = new ProcessBuilder(FFMPEG, "-nostdin", "-v", "error", "-i", path, "-f", "s16le", "-ac", "1",
                "-ar", String.valueOf(SAMPLE_RATE), "-").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        int[] gains = new int[64];
        int frames = 0;
        try (InputStream in = process.getInputStream()) {
            byte[] frame = new byte[SAMPLES_PER_FRAME * 2];
            int read;
            while ((read = in.readNBytes(frame, 0, frame.length)) >= 2) {
                double sum = 0;
                for (int i = 0; i + 1 < read; i += 2) {
                    short sample = (short) ((frame[i] & 0xff) | (frame[i + 1] << 8));
                    sum += (double) sample * sample;
                }
                if (frames == gains.length) {
                    gains = Arrays.copyOf(gains, frames * 2);
                }
                gains[frames++] = (int) Math.sqrt(sum / (read / 2));
            }
        }
        try {
            if (process.waitFor() != 0) {
                throw new IOException("ffmpeg cannot decode " + path);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        if (callback != null && !callback.reportProgress(1.0)) {
            return null;
        }
        return new SoundFileLoader(Arrays.copyOf(gains, frames));
    }

    public int getSampleRate() {
        return SAMPLE_RATE;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int getNumFrames() {
        return frameGains.length;
    }

    public int[] getFrameGains() {
        return frameGains;
    }
}
