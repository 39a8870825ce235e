package dialog;

import android.content.Context;

import app.dialog.FontDialog;

/**
 * ToText2Activity's text size dialog: the present FontDialog.
 */
public class PlaybackDialog extends FontDialog {

    public PlaybackDialog(Context context, FontListener listener) {
        super(context, listener);
    }
}
