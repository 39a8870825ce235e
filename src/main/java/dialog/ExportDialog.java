package dialog;

import android.content.Context;
import android.view.View;

import app.dialog.ConfirmDialog;

/**
 * ToText2Activity's edit dialog: the present ConfirmDialog (edit the text or the translation);
 * translateItem is its translation option.
 */
public class ExportDialog extends ConfirmDialog {
    public View translateItem;

    public ExportDialog(Context context, ConfirmListener listener) {
        super(context, listener);
    }

    @Override
    public void initViews() {
        super.initViews();
        translateItem = group;
    }
}
