package cb;

import android.content.Context;

/**
 * RealToText2Activity's share dialog: the present ShareDialog, its translation options shown only when
 * there is a translation.
 */
public class TranslateDialog extends app.dialog.ShareDialog {

    public TranslateDialog(Context context, ShareListener listener) {
        super(context, listener);
    }

    public void setTranslationVisible(boolean visible) {
        setGroupVisible(visible);
    }
}
