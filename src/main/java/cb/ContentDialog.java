package cb;

import android.content.Context;

import app.dialog.LanguageDialog;

/**
 * RealToText2Activity's read-aloud dialog: the present LanguageDialog, its translation options shown only
 * when there is a translation.
 */
public class ContentDialog extends LanguageDialog {

    public ContentDialog(Context context, LanguageListener listener) {
        super(context, listener);
    }

    public void setTranslationVisible(boolean visible) {
        setGroupVisible(visible);
    }
}
