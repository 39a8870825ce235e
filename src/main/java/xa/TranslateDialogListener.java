package xa;

import com.ws.bravovo.mvp.view.activity.RealToText2Activity;

import app.dialog.ShareDialog;

/**
 * Shares the dictated text as a .txt named after the session, or offers to save the recording.
 */
public class TranslateDialogListener implements ShareDialog.ShareListener {

    public final RealToText2Activity activity;

    public TranslateDialogListener(RealToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareOriginal() {
        activity.presenter.saveTextFile(activity.initialText, activity.resultBuffer.toString());
    }

    @Override
    public void onShareBoth() {
        activity.presenter.saveTextFile(activity.initialText, activity.resultBuffer.toString() + "\n" + activity.resultText);
    }

    @Override
    public void onShareTranslated() {
        activity.presenter.saveTextFile(activity.initialText, activity.resultText);
    }

    @Override
    public void onShowEmptyDialog() {
        activity.showRetryDialog();
    }
}
