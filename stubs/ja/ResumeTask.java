// Stand-in for the recorder library under ja.* (not served): starts or resumes recording; post it to Recorder.handler.
package ja;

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
