/*
 * Writes text edited in an InputDialog back to the real-time transcription screen. Type 1 replaces
 * the recognized text, type 2 replaces the translation, and any other type does nothing. Blank
 * input, whether empty or whitespace only, clears the matching text instead of storing it and
 * hides the translation panel.
 */
package app.bravovo.listener;

import android.view.View;

import app.dialog.InputDialog;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.mvp.view.activity.RealToTextActivity;

public class EditResultListener implements InputDialog.InputListener {

    public final RealToTextActivity activity;

    public EditResultListener(RealToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int type, String input) {
        if (type == 1) {
            // The buffer is emptied before the blank check, so blank input leaves recognizedText
            // empty rather than keeping the old text.
            activity.recognizedText.setLength(0);
            // When StringUtils.isTrimEmpty(input) holds, the translation is cleared too and all five action
            // buttons are disabled.
            if (StringUtils.isTrimEmpty(input)) {
                activity.binding.recognizedTextView.setText(null);
                activity.translatedText = null;
                activity.binding.relativeLayout.setVisibility(View.GONE);
                activity.binding.translatedTextView.setText(null);

                activity.setSaveButtonState(false);
                activity.setEditButtonState(false);
                activity.setCopyButtonState(false);
                activity.setShareButtonState(false);
                activity.setPlayButtonState(false);
            } else {
                // The input is stored untrimmed: for example, "  hi " is kept with its surrounding
                // spaces.
                activity.recognizedText.append(input);
                activity.binding.recognizedTextView.setText(input);
            }
        } else if (type == 2) {
            // 重置显示
            if (StringUtils.isTrimEmpty(input)) {
                // Only the translation is reset here, and the recognized text and button states
                // stay as they were.
                activity.translatedText = null;
                activity.binding.relativeLayout.setVisibility(View.GONE);
                activity.binding.translatedTextView.setText(null);
            } else {
                // Non-blank input makes the translation panel visible again, even after an earlier
                // clear hid it.
                activity.translatedText = input;
                activity.binding.relativeLayout.setVisibility(View.VISIBLE);
                activity.binding.translatedTextView.setText(input);
            }
        }
    }
}
