// Stand-in for wlmedia (not served): the player's callbacks, called on the main thread.
package com.ywl5320.wlmedia.listener;

import com.ywl5320.wlmedia.enums.WlComplete;

public interface WlOnMediaInfoListener {
    void onPrepared();

    void onError(int code, String msg);

    void onComplete(WlComplete type, String msg);

    void onTimeInfo(double currentTime, double duration);

    void onSeekFinish();

    void onLoopPlay(int loop);

    void onLoad(boolean load);

    void onPause(boolean pause);

    byte[] onPcmData(byte[] pcmData);

    byte[] onResampleData(int size);
}
