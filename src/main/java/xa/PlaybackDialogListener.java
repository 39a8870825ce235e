package xa;

import com.ws.bravovo.mvp.view.activity.RealToText2Activity;

import app.dialog.FontDialog;

/**
 * The three sizes 12, 15 and 18 for the dictated text and its translation.
 */
public class PlaybackDialogListener implements FontDialog.FontListener {

    public final RealToText2Activity activity;

    public PlaybackDialogListener(RealToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmallFont() {
        RealToText2Activity.applyTextSize(activity, 12.0F);
    }

    @Override
    public void onMediumFont() {
        RealToText2Activity.applyTextSize(activity, 15.0F);
    }

    @Override
    public void onLargeFont() {
        RealToText2Activity.applyTextSize(activity, 18.0F);
    }
}
