package dialog;

import android.content.Context;

/**
 * ToText2Activity's share dialog: the present ShareDialog, its translation options shown only when
 * there is a translation.
 */
public class ShareDialog extends app.dialog.ShareDialog {

    public ShareDialog(Context context, ShareListener listener) {
        super(context, listener);
    }

    public void setTranslationEnabled(boolean visible) {
        setGroupVisible(visible);
    }
}
