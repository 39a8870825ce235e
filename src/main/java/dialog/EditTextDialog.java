package dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import app.dialog.DialogButtonListener;
import app.dialog.InputDialog;

/**
 * The text editor of ToText2Activity and RealToText2Activity: the present InputDialog; editType (1
 * text, 2 translation) goes back to the listener with the edited text.
 */
public class EditTextDialog extends InputDialog {
    public int editType;
    public EditText editText;

    public EditTextDialog(Context context, InputListener listener) {
        super(context, listener);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        editText = inputField;
        DialogButtonListener submit = new DialogButtonListener(this, 0);
        confirmButton.setOnClickListener(view -> {
            requestCode = editType;
            submit.onClick(view);
        });
    }
}
