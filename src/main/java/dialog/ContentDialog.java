package dialog;

import android.content.Context;

import app.dialog.LanguageDialog;

/**
 * The read-aloud dialog under the name ToText2Activity and RealToText2Activity give it: the
 * present LanguageDialog.
 */
public class ContentDialog extends LanguageDialog {

    public ContentDialog(Context context, LanguageListener listener) {
        super(context, listener);
    }
}
