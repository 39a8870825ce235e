/*
 * Applies an edit result to the dictation screen's shared state: resultBuffer and tvResult hold
 * the text, resultText and tvTranslation hold the translation. Blank means empty after trimming. A
 * blank text resets the whole result area; a blank translation only hides the translation panel.
 */
package listener;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.mvp.view.activity.RealToText2Activity;

import app.dialog.InputDialog;

/**
 * Replaces the dictated text (type 1) or the translation (type 2) with the edited one. Empty text
 * clears the translation too and disables the text actions.
 */
public class EditTextDialogListener implements InputDialog.InputListener {

    public final RealToText2Activity activity;

    public EditTextDialogListener(RealToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int editType, String text) {
        if (editType == 1) {
            // Cleared for either outcome, so the old text is never left in front of the new one.
            activity.resultBuffer.setLength(0);
            if (StringUtils.isTrimEmpty(text)) {
                activity.binding.tvResult.setText(null);
                activity.resultText = null;
                activity.binding.layoutTranslation.setVisibility(View.GONE);
                activity.binding.tvTranslation.setText(null);
                activity.setEditButtonState(false);
                activity.setTranslateButtonState(false);
                activity.setReadAloudButtonState(false);
                activity.setTextSizeButtonState(false);
                activity.setCopyButtonState(false);
            } else {
                // The buffer gets the edited text as typed, untrimmed.
                activity.resultBuffer.append(text);
                activity.binding.tvResult.setText(text);
            }
        } else if (editType == 2) {
            // A blank translation leaves the text and its buttons as they are.
            if (StringUtils.isTrimEmpty(text)) {
                activity.resultText = null;
                activity.binding.layoutTranslation.setVisibility(View.GONE);
                activity.binding.tvTranslation.setText(null);
            } else {
                activity.resultText = text;
                // Visibility is not touched here, so a hidden panel stays hidden with the new
                // text.
                activity.binding.tvTranslation.setText(text);
            }
        }
    }
}
