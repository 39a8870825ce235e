/*
 * A cancelled FFmpeg run calls the clip screen's onProcessFailed, so it ends the same way as a
 * failed one.
 */
package listener;

import com.ws.bravovo.mvp.view.activity.ClipActivity;

import ffmpeg.FFmpegCommandRunner;

/**
 * FFmpeg was stopped before the clip was cut.
 */
public class FFmpegCancelCallback implements FFmpegCommandRunner.CancelCallback {
    public final ClipActivity activity;

    public FFmpegCancelCallback(ClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.onProcessFailed();
    }
}
