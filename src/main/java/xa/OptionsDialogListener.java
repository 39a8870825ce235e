package xa;

import com.blankj.utilcode.util.ClipboardUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.activity.RealToText2Activity;

import app.dialog.OptionsDialog;

/**
 * Copies the dictated text, text and translation joined by a newline, or the translation.
 */
public class OptionsDialogListener implements OptionsDialog.OptionListener {

    public final RealToText2Activity activity;

    public OptionsDialogListener(RealToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstOption() {
        ClipboardUtils.copyText(activity.resultBuffer.toString());
        activity.showToastRes(R.string.toast_copied);
    }

    @Override
    public void onSecondOption() {
        ClipboardUtils.copyText(activity.resultBuffer.toString() + "\n" + activity.resultText);
        activity.showToastRes(R.string.toast_copied);
    }

    @Override
    public void onThirdOption() {
        ClipboardUtils.copyText(activity.resultText);
        activity.showToastRes(R.string.toast_copied);
    }
}
