// Stand-in for the recorder library under ja.* (not served): pauses recording; post it to Recorder.handler.
package ja;

public class PauseTask implements Runnable {
    private final Recorder recorder;

    public PauseTask(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.pause();
    }
}
