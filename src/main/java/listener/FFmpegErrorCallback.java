/*
 * On an FFmpeg error, logs the return code together with the command output, then calls the clip
 * screen's onProcessFailed, the same ending a cancelled run gets.
 */
package listener;

import com.blankj.utilcode.util.LogUtils;
import com.ws.bravovo.mvp.view.activity.ClipActivity;

import ffmpeg.FFmpegCommandRunner;

/**
 * FFmpeg failed to cut the clip.
 */
public class FFmpegErrorCallback implements FFmpegCommandRunner.ErrorCallback {
    public final ClipActivity activity;

    public FFmpegErrorCallback(ClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int returnCode, String output) {
        LogUtils.e("FFmpeg returnCode: " + returnCode, output);
        activity.onProcessFailed();
    }
}
