package listener;

import android.telephony.TelephonyManager;

import com.ws.bravovo.mvp.view.activity.ContinueRecordActivity;

import io.reactivex.functions.Consumer;

/**
 * The continue-recording screen's check once a second: while a phone call is ringing or going on,
 * recording is paused. Without the phone-state permission no call can be seen, so none pauses it.
 */
public class CallStatePauseCheck implements Consumer<Long> {
    public final ContinueRecordActivity activity;

    public CallStatePauseCheck(ContinueRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long tick) {
        if (activity.state == 2 && callState() != TelephonyManager.CALL_STATE_IDLE) {
            activity.setState(3);
        }
    }

    private int callState() {
        try {
            return activity.telephonyManager == null ? TelephonyManager.CALL_STATE_IDLE
                    : activity.telephonyManager.getCallState();
        } catch (SecurityException e) {
            return TelephonyManager.CALL_STATE_IDLE;
        }
    }
}
