package xa;

import com.ws.bravovo.mvp.view.activity.RealToText2Activity;

import app.dialog.ConfirmDialog;

/**
 * The edit choice: type 1 edits the dictated text, type 2 its translation.
 */
public class ExportDialogListener implements ConfirmDialog.ConfirmListener {

    public final RealToText2Activity activity;

    public ExportDialogListener(RealToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstOption() {
        RealToText2Activity.showEditDialog(activity, 1, activity.resultBuffer.toString());
    }

    @Override
    public void onSecondOption() {
        RealToText2Activity.showEditDialog(activity, 2, activity.resultText);
    }
}
