package listener;

import app.misc.TimeUtils;

import com.ws.bravovo.mvp.view.activity.RealToText2Activity;

/**
 * The dictation clock: every tickInterval ms it adds tickInterval to elapsedMillis and shows it.
 */
public class RecordTimerRunnable implements Runnable {

    public final RealToText2Activity activity;

    public RecordTimerRunnable(RealToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.elapsedMillis += activity.tickInterval;
        activity.handler.postDelayed(this, activity.tickInterval);
        activity.binding.tvHint.setText(TimeUtils.formatDuration(activity.elapsedMillis));
    }
}
