// Stand-in for RecorderActivity's recorder library (not served): a recorder: a transport, its file, the recording thread, the open output and the recording task; pauseRecording() pauses.
package audiorecorder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractRecorder implements Recorder {
    public final PullTransport pullTransport;
    public final File file;
    public final ExecutorService executorService = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "recorder");
        thread.setDaemon(true);
        return thread;
    });
    public OutputStream outputStream;
    public final Runnable recordingTask = this::record;
    private OutputStream started;

    protected AbstractRecorder(PullTransport transport, File file) {
        this.pullTransport = transport;
        this.file = file;
    }

    private void record() {
        try {
            if (started != outputStream) {
                started = outputStream;
                begin(outputStream);
            }
            pullTransport.pull(outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Called once for each new output, before any sound is written to it. */
    protected void begin(OutputStream out) throws IOException {
    }

    /** Pause: the microphone stops and nothing more is written until recordingTask runs again. */
    public void pauseRecording() {
        pullTransport.pullableSource.pullEnabled = false;
        waitIdle();
    }

    protected void waitIdle() {
        if (executorService.isShutdown()) {
            return;
        }
        try {
            executorService.submit(() -> { }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }
}
