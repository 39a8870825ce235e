package listener;

import com.ws.bravovo.mvp.view.activity.ToText2Activity;

import app.dialog.ShareDialog;

/**
 * Shares the recording's text as a .txt named after the recording, or the audio file itself.
 */
public class ShareDialogListener implements ShareDialog.ShareListener {

    public final ToText2Activity activity;

    public ShareDialogListener(ToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareOriginal() {
        activity.presenter.saveTextFile(activity.recordingFile.getFileName(), activity.recordingFile.getContent());
    }

    @Override
    public void onShareBoth() {
        String allText = activity.recordingFile.getContent() + "\n" + activity.recordingFile.getTranslate();
        activity.presenter.saveTextFile(activity.recordingFile.getFileName(), allText);
    }

    @Override
    public void onShareTranslated() {
        activity.presenter.saveTextFile(activity.recordingFile.getFileName(), activity.recordingFile.getTranslate());
    }

    @Override
    public void onShowEmptyDialog() {
        activity.shareFile();
    }
}
