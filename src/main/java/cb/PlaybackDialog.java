package cb;

import android.content.Context;

import app.dialog.FontDialog;

/**
 * RealToText2Activity's text size dialog: the present FontDialog.
 */
public class PlaybackDialog extends FontDialog {

    public PlaybackDialog(Context context, FontListener listener) {
        super(context, listener);
    }
}
