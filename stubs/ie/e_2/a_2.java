// Stand-in for the recorder library under ie.* (not served): moves PCM from the microphone (field a) to the output while the microphone may be read.
package ie.e_2;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

public abstract class a_2 {
    public final ie.f_2.a_2 a;
    private final c_2 listener;

    protected a_2(ie.f_2.a_2 source, c_2 listener) {
        this.a = source;
        this.listener = listener;
    }

    /** Blocks until a.e is cleared; reads are paced to the sample rate, as a real microphone is. */
    public void pull(OutputStream out) throws IOException, InterruptedException {
        AudioRecord record = a.open();
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IOException("AudioRecord not initialized");
        }
        byte[] buffer = new byte[Math.max(2, a.bytesPerSecond() / 50)];
        record.startRecording();
        long start = System.nanoTime();
        long bytes = 0;
        try {
            while (a.e) {
                int read = record.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    throw new IOException("AudioRecord read " + read);
                }
                out.write(buffer, 0, read);
                if (listener != null) {
                    listener.a(buffer, read);
                }
                bytes += read;
                long ahead = bytes * 1_000_000_000L / a.bytesPerSecond() - (System.nanoTime() - start);
                if (ahead > 0) {
                    Thread.sleep(ahead / 1_000_000);
                }
            }
        } finally {
            record.stop();
        }
    }
}
