package dialog;

import android.content.Context;

import app.dialog.ConfirmDialog;

/**
 * The edit dialog (edit the text or the translation) under the name ToText2Activity and
 * RealToText2Activity give it: the present ConfirmDialog.
 */
public class ExportDialog extends ConfirmDialog {

    public ExportDialog(Context context, ConfirmListener listener) {
        super(context, listener);
    }
}
