// Stand-in for RecorderActivity's recorder library (not served): moves PCM from the microphone to the output while the microphone may be read.
package audiorecorder;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

public abstract class PullTransport {
    public final PullableSource pullableSource;
    private final OnAudioChunkPulledListener listener;

    protected PullTransport(PullableSource source, OnAudioChunkPulledListener listener) {
        this.pullableSource = source;
        this.listener = listener;
    }

    /** Blocks until pullableSource.pullEnabled is cleared; reads are paced to the sample rate, as a real microphone is. */
    public void pull(OutputStream out) throws IOException, InterruptedException {
        AudioRecord record = pullableSource.open();
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IOException("AudioRecord not initialized");
        }
        byte[] buffer = new byte[Math.max(2, pullableSource.bytesPerSecond() / 50)];
        record.startRecording();
        long start = System.nanoTime();
        long bytes = 0;
        try {
            while (pullableSource.pullEnabled) {
                int read = record.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    throw new IOException("AudioRecord read " + read);
                }
                out.write(buffer, 0, read);
                if (listener != null) {
                    listener.onAudioChunkPulled(buffer, read);
                }
                bytes += read;
                long ahead = bytes * 1_000_000_000L / pullableSource.bytesPerSecond() - (System.nanoTime() - start);
                if (ahead > 0) {
                    Thread.sleep(ahead / 1_000_000);
                }
            }
        } finally {
            record.stop();
        }
    }
}
