/*
 * Handles the three options of an OptionsDialog on the real-time transcription screen. They copy
 * the recognized text, the translation, or both joined by a newline to the clipboard, and each one
 * then shows the same copied toast.
 */
package app.bravovo.listener;

import app.dialog.OptionsDialog;

import com.blankj.utilcode.util.ClipboardUtils;
import com.ws.bravovo.mvp.view.activity.RealToTextActivity;
import com.ws.bravovo.R;

public class CopyResultListener implements OptionsDialog.OptionListener {

    public final RealToTextActivity activity;

    public CopyResultListener(RealToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstOption() {
        ClipboardUtils.copyText(activity.recognizedText.toString());
        activity.showToastRes(R.string.toast_copied);
    }

    @Override
    public void onSecondOption() {
        // If translatedText is null, Java string concatenation puts the word "null" after the
        // newline.
        ClipboardUtils.copyText(activity.recognizedText.toString() + "\n" + activity.translatedText);
        activity.showToastRes(R.string.toast_copied);
    }

    @Override
    public void onThirdOption() {
        ClipboardUtils.copyText(activity.translatedText);
        activity.showToastRes(R.string.toast_copied);
    }
}
