package dialog;

import android.content.Context;
import android.os.Bundle;

import app.dialog.MessageDialog;

/**
 * RealToText2Activity's confirm dialog (exit, save without text): the present MessageDialog with a
 * title, a message, a confirm action (confirmListener) and a dismiss callback.
 */
public class ConfirmMessageDialog extends MessageDialog {
    public OnDismissListener dismissListener;

    public interface OnConfirmListener extends SecondClickListener {
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public ConfirmMessageDialog(Context context) {
        super(context);
    }

    public ConfirmMessageDialog setContentText(int messageRes) {
        setMessage(messageRes);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnDismissListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }
}
