// Stand-in for the continue-recording screen's recorder library (not served): receives each PCM frame (on the main thread) or the microphone's error.
package pcmrecorder;

import com.ws.bravovo.audio.base.Frame;

public interface FrameListener {
    void onFrame(Frame frame);

    void onError(int code, String message);
}
