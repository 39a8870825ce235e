package listener;

import com.ws.bravovo.mvp.view.activity.ToText2Activity;

import app.dialog.MessageDialog;

/**
 * Cancel in the delete dialog: the dialog closes and the recording stays.
 */
public class DeleteCancelListener implements MessageDialog.FirstClickListener {

    public final ToText2Activity activity;

    public DeleteCancelListener(ToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
