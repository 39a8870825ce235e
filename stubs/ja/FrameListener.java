// Stand-in for the recorder library under ja.* (not served): receives each PCM frame (on the main thread) or the microphone's error.
package ja;

import com.ws.bravovo.audio.base.Frame;

public interface FrameListener {
    void onFrame(Frame frame);

    void onError(int code, String message);
}
