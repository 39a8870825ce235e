package app.bravovo.listener;

import app.dialog.ConfirmDialog;

import com.ws.bravovo.mvp.view.activity.RealToTextActivity;

/**
 * Type 1 edits the recognized text and type 2 edits the translation. EditResultListener
 * checks for these same two values.
 */
public class EditChoiceListener implements ConfirmDialog.ConfirmListener {

    public final RealToTextActivity activity;

    public EditChoiceListener(RealToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstOption() {
        RealToTextActivity.showEditDialog(activity, 1, activity.recognizedText.toString());
    }

    @Override
    public void onSecondOption() {
        RealToTextActivity.showEditDialog(activity, 2, activity.translatedText);
    }
}
