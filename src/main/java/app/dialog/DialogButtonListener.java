/*
 * Handles the confirming button of four dialog kinds, choosing the behaviour by the type code
 * given with the dialog. Type 0 is InputDialog, 1 is TextInputDialog, 2 is MessageDialog and any
 * other value is AgreementDialog. The target is stored as a plain Object and cast in each branch,
 * so a type that does not match the dialog passed in throws ClassCastException on click. Every
 * branch dismisses the dialog and then calls its optional listener, except that TextInputDialog's
 * validator can stop both.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.mvp.view.activity.SplashActivity;

import listener.StartAppListener;
import app.presenter.SplashPresenter;

public final class DialogButtonListener implements View.OnClickListener
{
    public final int type;
    public final Object target;

    public DialogButtonListener(final Dialog dialog, final int type) {
        this.type = type;
        this.target = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0:
                // The listener receives the dialog's requestCode with the typed text: requestCode
                // 0 and typed abc give onResult(0, "abc").
                final InputDialog inputDialog = (InputDialog) this.target;
                inputDialog.dismiss();
                final String input = inputDialog.inputField.getText().toString();
                final InputDialog.InputListener listener = inputDialog.listener;
                if (listener != null) {
                    listener.onResult(inputDialog.requestCode, input);
                    return;
                }
                return;
            case 1:
                final TextInputDialog textInputDialog = (TextInputDialog) this.target;
                final String text = textInputDialog.inputView.getText().toString();
                final TextInputDialog.TextValidator validator = textInputDialog.validator;
                // A validator that returns false leaves the dialog open and calls nothing. With no
                // validator, any text is accepted, even empty text.
                if (validator != null && !validator.validate(text)) {
                    return;
                }
                textInputDialog.dismiss();
                final TextInputDialog.TextListener textListener = textInputDialog.textListener;
                if (textListener != null) {
                    textListener.onTextConfirmed(text);
                    return;
                }
                return;
            case 2:
                final MessageDialog messageDialog = (MessageDialog) this.target;
                messageDialog.dismiss();
                final MessageDialog.FirstClickListener firstListener = messageDialog.firstListener;
                if (firstListener != null) {
                    firstListener.onClick();
                    return;
                }
                return;
            default:
                final AgreementDialog agreementDialog = (AgreementDialog) this.target;
                agreementDialog.dismiss();
                final AgreementDialog.AgreeListener agreeListener = agreementDialog.agreeListener;
                if (agreeListener != null) {
                    // The agree listener must be a StartAppListener whose activity's presenter is
                    // a SplashPresenter.
                    final StartAppListener listener2 = (StartAppListener) agreeListener;
                    final BaseActivity baseActivity = listener2.activity;
                    final SplashPresenter presenter = (SplashPresenter) baseActivity.presenter;
                    // Records agreement as true under the same key that DialogClickListener sets
                    // to false on disagree, and this happens before the app flow starts.
                    presenter.model.preferencesHelper.preferences.put("IS_AGREEMENT_POLICY_ON_USE", true);

                    listener2.activity.startAppFlow();
                }
                return;
        }
    }
}
