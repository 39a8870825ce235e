package app.dialog;

import android.content.DialogInterface;

import com.ws.bravovo.mvp.view.activity.RealToTextActivity;

/**
 * This runs on every dismissal path. A set callback must be a RealToTextActivity.DismissHandler,
 * whose activity then hides loading.
 */
public final class DismissListener implements DialogInterface.OnDismissListener
{
    public final MessageDialog dialog;

    public DismissListener(final MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        final MessageDialog.DismissCallback dismissListener = this.dialog.dismissListener;
        if (dismissListener != null) {
            ((RealToTextActivity.DismissHandler) dismissListener).activity.hideLoading();
        }
    }
}
