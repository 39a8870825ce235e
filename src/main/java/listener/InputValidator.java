/*
 * Rejects a name that is empty or only whitespace and shows a toast saying so. Any other input
 * passes; "  " fails, while " a " passes untrimmed.
 */
package listener;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.activity.ContinueRecordActivity;
import com.ws.bravovo.widget.popup.InputPopup;

/**
 * The new name of the recording may not be blank.
 */
public class InputValidator implements InputPopup.InputValidator {
    public final ContinueRecordActivity activity;

    public InputValidator(ContinueRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String input) {
        if (StringUtils.isTrimEmpty(input)) {
            activity.showToastRes(R.string.toast_name_empty);
            return false;
        }
        return true;
    }
}
