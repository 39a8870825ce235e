package listener;

import com.ws.bravovo.mvp.view.activity.ToText2Activity;

import app.dialog.FontDialog;

/**
 * The three sizes 12, 15 and 18 for the recording's text and translation.
 */
public class PlaybackDialogListener implements FontDialog.FontListener {

    public final ToText2Activity activity;

    public PlaybackDialogListener(ToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmallFont() {
        ToText2Activity.setTextSize(activity, 12.0F);
    }

    @Override
    public void onMediumFont() {
        ToText2Activity.setTextSize(activity, 15.0F);
    }

    @Override
    public void onLargeFont() {
        ToText2Activity.setTextSize(activity, 18.0F);
    }
}
