package dialog;

import android.content.Context;

import app.dialog.FontDialog;

/**
 * The text size dialog under the name ToText2Activity and RealToText2Activity give it: the present
 * FontDialog.
 */
public class PlaybackDialog extends FontDialog {

    public PlaybackDialog(Context context, FontListener listener) {
        super(context, listener);
    }
}
