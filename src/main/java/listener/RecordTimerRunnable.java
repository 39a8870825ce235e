package listener;

import app.misc.TimeUtils;

import com.ws.bravovo.mvp.view.activity.RealToText2Activity;

/**
 * The dictation clock: every tickLimit ms it adds tickLimit to tickCount and shows it.
 */
public class RecordTimerRunnable implements Runnable {

    public final RealToText2Activity activity;

    public RecordTimerRunnable(RealToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tickCount += activity.tickLimit;
        activity.handler.postDelayed(this, activity.tickLimit);
        activity.binding.tvHint.setText(TimeUtils.formatDuration(activity.tickCount));
    }
}
