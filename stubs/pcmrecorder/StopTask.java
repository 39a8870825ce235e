// Stand-in for the continue-recording screen's recorder library (not served): stops recording and ends the recorder's thread; post it to Recorder.handler.
package pcmrecorder;

public class StopTask implements Runnable {
    private final Recorder recorder;

    public StopTask(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.stop();
    }
}
