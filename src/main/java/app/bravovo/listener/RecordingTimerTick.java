/*
 * A self-rescheduling timer step. Each run adds maxSeconds to elapsedSeconds, reposts itself on
 * the handler after maxSeconds, and shows the formatted elapsed value.
 */
package app.bravovo.listener;

import app.misc.TimeUtils;

import com.ws.bravovo.mvp.view.activity.RecorderActivity;

public class RecordingTimerTick implements Runnable {

    public final RecorderActivity activity;

    public RecordingTimerTick(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.elapsedSeconds += activity.maxSeconds;
        // Reposting keeps the loop alive, and removing this runnable from the handler is what
        // stops it.
        activity.handler.postDelayed(this, activity.maxSeconds);
        activity.binding.tvHint.setText(TimeUtils.formatDuration(activity.elapsedSeconds));
    }
}
