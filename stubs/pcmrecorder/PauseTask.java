// Stand-in for the continue-recording screen's recorder library (not served): pauses recording; post it to Recorder.handler.
package pcmrecorder;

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
