/*
 * A self-rescheduling timer step for the transcription screen. Each run adds tickInterval to
 * elapsedMillis, reposts itself on uiHandler after tickInterval, and shows the formatted elapsed
 * time.
 */
package app.bravovo.listener;

import app.misc.TimeUtils;

import com.ws.bravovo.mvp.view.activity.RealToTextActivity;

public class TranscriptTimerTick implements Runnable {

    public final RealToTextActivity activity;

    public TranscriptTimerTick(RealToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.elapsedMillis += activity.tickInterval;
        // Removing this runnable from uiHandler is the only way the loop ends.
        activity.uiHandler.postDelayed(this, activity.tickInterval);
        activity.binding.hintTextView.setText(TimeUtils.formatDuration(activity.elapsedMillis));
    }
}
