package dialog;

import android.content.Context;

import app.dialog.LanguageDialog;

/**
 * ToText2Activity's read-aloud dialog: the present LanguageDialog, its translation options shown only
 * when there is a translation.
 */
public class ContentDialog extends LanguageDialog {

    public ContentDialog(Context context, LanguageListener listener) {
        super(context, listener);
    }

    public void setTranslationEnabled(boolean visible) {
        setGroupVisible(visible);
    }
}
