/*
 * Handles the dismissing button of three dialog kinds by type code: 0 for InputDialog, 1 for
 * TextInputDialog and any other value for AgreementDialog. The Object target is cast in each
 * branch, so a mismatched type throws ClassCastException on click. InputDialog only closes.
 * TextInputDialog closes and then calls its optional cancel listener. AgreementDialog closes,
 * records the refusal and finishes the listener's activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.mvp.view.activity.SplashActivity;

import java.util.Objects;

import listener.ExitListener;
import app.presenter.SplashPresenter;

public final class DialogClickListener implements View.OnClickListener
{
    public final int type;

    public final Object target;

    public DialogClickListener(Dialog dialog, int type) {
        this.type = type;
        this.target = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                InputDialog inputDialog = (InputDialog) this.target;
                inputDialog.dismiss();
                // No listener is notified here, so InputDialog's owner hears about a confirm but
                // never about a cancel.
                return;
            case 1:
                final TextInputDialog textInputDialog = (TextInputDialog) this.target;
                textInputDialog.dismiss();

                final TextInputDialog.CancelListener cancelListener = textInputDialog.cancelListener;
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                return;
            default:
                final AgreementDialog agreementDialog = (AgreementDialog) this.target;
                agreementDialog.dismiss();

                final AgreementDialog.DisagreeListener disagreeListener = agreementDialog.disagreeListener;
                if (disagreeListener != null) {
                    // The disagree listener must be an ExitListener whose activity's presenter is
                    // a SplashPresenter, or these casts throw.
                    final ExitListener listener = (ExitListener) disagreeListener;

                    final BaseActivity baseActivity = listener.activity;
                    final SplashPresenter presenter = (SplashPresenter) baseActivity.presenter;
                    // Stores false under the key that DialogButtonListener sets to true, so the
                    // refusal is saved before the activity is finished.
                    presenter.model.preferencesHelper.preferences.put("IS_AGREEMENT_POLICY_ON_USE", false);

                    final Activity activity = listener.activity;
                    Objects.requireNonNull(activity);
                    activity.finish();
                }
                return;
        }
    }
}
