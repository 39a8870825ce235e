// Stand-in for the continue-recording screen's recorder library (not served): starts or resumes recording; post it to Recorder.handler.
package pcmrecorder;

public class ResumeTask implements Runnable {
    private final Recorder recorder;

    public ResumeTask(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.resume();
    }
}
