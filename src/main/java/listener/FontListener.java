package listener;

import com.ws.bravovo.mvp.view.activity.ToTextActivity;

import app.dialog.FontDialog;

/**
 * The three sizes 12, 15 and 18 for the recording's text and translation.
 */
public class FontListener implements FontDialog.FontListener {

    public final ToTextActivity activity;

    public FontListener(ToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmallFont() {
        ToTextActivity.setTextSizes(activity, 12.0F);
    }

    @Override
    public void onMediumFont() {
        ToTextActivity.setTextSizes(activity, 15.0F);
    }

    @Override
    public void onLargeFont() {
        ToTextActivity.setTextSizes(activity, 18.0F);
    }
}
