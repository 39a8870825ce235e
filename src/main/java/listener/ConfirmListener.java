package listener;

import com.ws.bravovo.mvp.view.activity.ToTextActivity;

import app.dialog.ConfirmDialog;

/**
 * ToTextActivity's edit choice: type 1 edits the recording's text, type 2 its translation.
 */
public class ConfirmListener implements ConfirmDialog.ConfirmListener {

    public final ToTextActivity activity;

    public ConfirmListener(ToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstOption() {
        ToTextActivity.showEditDialog(activity, 1, activity.recordingFile.getContent());
    }

    @Override
    public void onSecondOption() {
        ToTextActivity.showEditDialog(activity, 2, activity.recordingFile.getTranslate());
    }
}
