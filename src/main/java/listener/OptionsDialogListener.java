package listener;

import com.blankj.utilcode.util.ClipboardUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.activity.ToText2Activity;

import app.dialog.OptionsDialog;

/**
 * Copies the recording's text, text and translation joined by a newline, or the translation.
 */
public class OptionsDialogListener implements OptionsDialog.OptionListener {

    public final ToText2Activity activity;

    public OptionsDialogListener(ToText2Activity activity) {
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
