/*
 * Asks for one line of text and returns it, tagged with requestCode, to the InputListener given at
 * construction. onCreate sizes the window and attaches DialogClickListener type 0 to cancel, which
 * only closes. It attaches DialogButtonListener type 0 to confirm, which closes and then calls
 * onResult. Once the dialog is shown, the field gets focus.
 */
package app.dialog;

import com.blankj.utilcode.util.ScreenUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;

import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.R;

public class InputDialog extends Dialog {
    public EditText inputField;
    public FancyButton cancelButton;
    public FancyButton confirmButton;
    public InputListener listener;

    /**
     * Passed back unchanged to onResult so that one listener can tell several inputs apart. It
     * stays 0 unless a caller sets it.
     */
    public int requestCode;

    public interface InputListener {
        void onResult(int requestCode, String str);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_input);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 80% of ScreenUtils.getScreenWidth(), truncated, so 1080 gives 864.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8d);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        this.inputField = findViewById(R.id.input_view);
        this.cancelButton = findViewById(R.id.first_button);
        this.confirmButton = findViewById(R.id.second_button);
        this.cancelButton.setOnClickListener(new DialogClickListener(this, 0));
        this.confirmButton.setOnClickListener(new DialogButtonListener(this, 0));
        // Focus is requested in onShow, when the window is actually up, rather than during
        // onCreate.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (InputDialog.this.inputField != null) {
                    InputDialog.this.inputField.setFocusable(true);
                    InputDialog.this.inputField.setFocusableInTouchMode(true);
                    InputDialog.this.inputField.requestFocus();
                }
            }
        });
    }

    public InputDialog(Context context, InputListener listener) {
        super(context, R.style.input_dialog_theme);
        this.listener = listener;
    }
}
