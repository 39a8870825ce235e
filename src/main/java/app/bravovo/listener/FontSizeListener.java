/*
 * Maps the three FontDialog choices to text sizes passed to RealToTextActivity.setTextSizes: small
 * is 12, medium is 15 and large is 18.
 */
package app.bravovo.listener;

import app.dialog.FontDialog;

import com.ws.bravovo.mvp.view.activity.RealToTextActivity;

public class FontSizeListener implements FontDialog.FontListener {

    public final RealToTextActivity activity;

    public FontSizeListener(RealToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLargeFont() {
        // The float is handed over unchanged, and setTextSizes decides how it is applied.
        RealToTextActivity.setTextSizes(activity, 18.0F);
    }

    @Override
    public void onSmallFont() {
        RealToTextActivity.setTextSizes(activity, 12.0F);
    }

    @Override
    public void onMediumFont() {
        RealToTextActivity.setTextSizes(activity, 15.0F);
    }
}
