package listener;

import com.ws.bravovo.mvp.view.activity.ToText2Activity;

import app.dialog.ConfirmDialog;

/**
 * The edit choice: type 1 edits the recording's text, type 2 its translation.
 */
public class ExportDialogListener implements ConfirmDialog.ConfirmListener {

    public final ToText2Activity activity;

    public ExportDialogListener(ToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstOption() {
        ToText2Activity.showEditDialog(activity, 1, activity.recordingFile.getContent());
    }

    @Override
    public void onSecondOption() {
        ToText2Activity.showEditDialog(activity, 2, activity.recordingFile.getTranslate());
    }
}
