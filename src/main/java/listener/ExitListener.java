package listener;

import com.ws.bravovo.mvp.view.BaseActivity;

import app.dialog.AgreementDialog;

/**
 * The agreement dialog's decline side: DialogClickListener stores the refusal and finishes this
 * activity.
 */
public class ExitListener implements AgreementDialog.DisagreeListener {

    public final BaseActivity activity;

    public ExitListener(BaseActivity activity) {
        this.activity = activity;
    }
}
