package listener;

import com.blankj.utilcode.util.ClipboardUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.activity.ToTextActivity;

import app.dialog.OptionsDialog;

/**
 * Copies the recording's text, text and translation joined by a newline, or the translation.
 */
public class OptionsListener implements OptionsDialog.OptionListener {

    public final ToTextActivity activity;

    public OptionsListener(ToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstOption() {
        ClipboardUtils.copyText(activity.recordingFile.getContent());
        activity.showToastRes(R.string.toast_copied);
    }

    @Override
    public void onSecondOption() {
        ClipboardUtils.copyText(activity.recordingFile.getContent() + "\n" + activity.recordingFile.getTranslate());
        activity.showToastRes(R.string.toast_copied);
    }

    @Override
    public void onThirdOption() {
        ClipboardUtils.copyText(activity.recordingFile.getTranslate());
        activity.showToastRes(R.string.toast_copied);
    }
}
