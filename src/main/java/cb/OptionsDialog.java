package cb;

import android.content.Context;

/**
 * RealToText2Activity's copy dialog: the present OptionsDialog, its translation options shown only when
 * there is a translation.
 */
public class OptionsDialog extends app.dialog.OptionsDialog {

    public OptionsDialog(Context context, OptionListener listener) {
        super(context, listener);
    }

    public void setTranslationVisible(boolean visible) {
        setGroupVisible(visible);
    }
}
