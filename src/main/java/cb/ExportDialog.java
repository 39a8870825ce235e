package cb;

import android.content.Context;
import android.view.View;

import app.dialog.ConfirmDialog;

/**
 * RealToText2Activity's edit dialog: the present ConfirmDialog (edit the text or the translation);
 * translationView is its translation option.
 */
public class ExportDialog extends ConfirmDialog {
    public View translationView;

    public ExportDialog(Context context, ConfirmListener listener) {
        super(context, listener);
    }

    @Override
    public void initViews() {
        super.initViews();
        translationView = group;
    }
}
