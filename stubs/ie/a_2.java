// Stand-in for the recorder library under ie.* (not served): a recorder: a transport (a), its file (b), the recording thread (c), the open output (d) and the recording task (e); a() pauses.
package ie;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class a_2 implements g_2 {
    public final ie.e_2.a_2 a;
    public final File b;
    public final ExecutorService c = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "recorder");
        thread.setDaemon(true);
        return thread;
    });
    public OutputStream d;
    public final Runnable e = this::record;
    private OutputStream started;

    protected a_2(ie.e_2.a_2 transport, File file) {
        this.a = transport;
        this.b = file;
    }

    private void record() {
        try {
            if (started != d) {
                started = d;
                begin(d);
            }
            a.pull(d);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Called once for each new output, before any sound is written to it. */
    protected void begin(OutputStream out) throws IOException {
    }

    /** Pause: the microphone stops and nothing more is written until e runs again. */
    public void a() {
        a.a.e = false;
        waitIdle();
    }

    protected void waitIdle() {
        if (c.isShutdown()) {
            return;
        }
        try {
            c.submit(() -> { }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }
}
