package listener;

import com.ws.bravovo.mvp.view.activity.ContinueRecordActivity;
import com.ws.bravovo.widget.popup.InputPopup;

/**
 * Shows the new name; it is stored with the recording when it is saved.
 */
public class InputCallback implements InputPopup.InputCallback {
    public final ContinueRecordActivity activity;

    public InputCallback(ContinueRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String input) {
        activity.binding.tvFileName.setText(input);
    }
}
