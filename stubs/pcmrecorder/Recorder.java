// Stand-in for the continue-recording screen's recorder library (not served): reads 44.1 kHz mono 16-bit PCM from android.media.AudioRecord on its own thread (handler) and hands it to the listener in frames of 1600 samples.
package pcmrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ws.bravovo.audio.base.PcmFrame;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class Recorder {
    private static final int RATE = 44100;
    private static final int FRAME_BYTES = 3200;

    public final Handler handler;
    private final HandlerThread thread = new HandlerThread("Recorder");
    private final Handler main = new Handler(Looper.getMainLooper());
    private final FrameListener listener;
    private final Runnable readFrame = this::readFrame;
    private AudioRecord record;
    private boolean recording;
    private long startedAt;
    private long bytesRead;

    public Recorder(FrameListener listener) {
        this.listener = listener;
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    void resume() {
        if (recording) {
            return;
        }
        if (record == null) {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(FRAME_BYTES * 4, AudioRecord.getMinBufferSize(RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            main.post(() -> listener.onError(-1, "AudioRecord not initialized"));
            return;
        }
        record.startRecording();
        recording = true;
        startedAt = System.nanoTime();
        bytesRead = 0;
        handler.post(readFrame);
    }

    void pause() {
        if (recording) {
            recording = false;
            handler.removeCallbacks(readFrame);
            record.stop();
        }
    }

    void stop() {
        pause();
        if (record != null) {
            record.release();
            record = null;
        }
        thread.quitSafely();
    }

    /** One frame per run; reads are paced to the sample rate, as a real microphone is. */
    private void readFrame() {
        if (!recording) {
            return;
        }
        byte[] buffer = new byte[FRAME_BYTES];
        int read = record.read(buffer, 0, buffer.length);
        if (read <= 0) {
            pause();
            main.post(() -> listener.onError(read, "AudioRecord read " + read));
            return;
        }
        byte[] frame = read == buffer.length ? buffer : Arrays.copyOf(buffer, read);
        main.post(() -> listener.onFrame(new PcmFrame(ByteBuffer.wrap(frame))));
        bytesRead += read;
        long ahead = bytesRead * 1_000_000_000L / (RATE * 2) - (System.nanoTime() - startedAt);
        if (ahead > 0) {
            try {
                Thread.sleep(ahead / 1_000_000);
            } catch (InterruptedException e) {
                return;
            }
        }
        handler.post(readFrame);
    }
}
