/*
 * Asks for text and passes the confirmed text to a TextListener, with an optional title, hint,
 * preset text and custom button labels. The text setters store the value and also update the view
 * if it exists, and onCreate replays every stored value onto the views. Confirm goes to
 * DialogButtonListener type 1, which asks the optional TextValidator first and closes only if the
 * text passes. Cancel goes to DialogClickListener type 1, which closes and then calls the optional
 * CancelListener. The input gets focus once the dialog is shown.
 */
package app.dialog;

import com.blankj.utilcode.util.ScreenUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.R;

public class TextInputDialog extends Dialog {
    public static final int DEFAULT_TYPE = 0;

    public TextView titleView;

    public EditText inputView;

    public FancyButton cancelButton;

    public FancyButton confirmButton;

    /**
     * setTitleText stores this from a resource. A blank title keeps the layout's title.
     */
    public String titleText;

    public View divider;

    /**
     * Confirm label. It is read only in onCreate, so setting it after creation changes nothing on
     * screen.
     */
    public String confirmText;

    public boolean hideCancel;

    /**
     * Preset text for the field. setInputText applies it and places the cursor at its end.
     */
    public String inputText;

    public String inputHint;
    /**
     * Cancel label. It is read only in onCreate, and a blank value keeps the layout's label.
     */
    public String cancelText;

    public CancelListener cancelListener;

    public TextListener textListener;

    /**
     * When set, confirm closes the dialog only if validate returns true for the current text. When
     * null, any text is accepted.
     */
    public TextValidator validator;

    public interface CancelListener {
        void onClick();
    }

    public interface TextListener {
        void onTextConfirmed(String str);
    }

    public interface TextValidator {
        boolean validate(String str);
    }

    public TextInputDialog(Context context) {
        super(context, R.style.input_dialog_theme);
    }

    public TextInputDialog setInputText(String text) {
        this.inputText = text;
        // This is skipped while the view is missing or StringUtils.isTrimEmpty(text) holds. Otherwise the
        // cursor moves past the last character.
        if (!(this.inputView == null || StringUtils.isTrimEmpty(text))) {
            this.inputView.setText(text);
            EditText editText = this.inputView;
            editText.setSelection(editText.getText().length());
        }
        return this;
    }

    /**
     * The hint is resolved from the resource right away and stored, so a later onCreate reapplies
     * the same string.
     */
    public TextInputDialog setInputHint(int resId) {
        this.inputHint = StringUtils.getString(resId);
        if (!(this.inputView == null || StringUtils.isTrimEmpty(this.inputHint))) {
            this.inputView.setHint(this.inputHint);
        }
        return this;
    }

    public TextInputDialog setTitleText(int resId) {
        this.titleText = StringUtils.getString(resId);
        if (!(this.titleView == null || StringUtils.isTrimEmpty(this.titleText))) {
            this.titleView.setText(this.titleText);
        }
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_text_input);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 80% of ScreenUtils.getScreenWidth(), truncated, so 1080 becomes 864.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8d);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        this.titleView = findViewById(R.id.title_text);
        this.inputView = findViewById(R.id.input_view);
        this.cancelButton = findViewById(R.id.first_button);
        this.divider = findViewById(R.id.divider);
        this.confirmButton = findViewById(R.id.second_button);
        // Cancel goes through DialogClickListener type 1 and confirm through DialogButtonListener
        // type 1.
        this.cancelButton.setOnClickListener(new DialogClickListener(this, 1));
        this.confirmButton.setOnClickListener(new DialogButtonListener(this, 1));
        String title = this.titleText;
        if (!(this.titleView == null || StringUtils.isTrimEmpty(title))) {
            this.titleView.setText(title);
        }
        // Going through setInputText also places the cursor at the end of the preset text.
        setInputText(this.inputText);
        String hint = this.inputHint;
        if (!(this.inputView == null || StringUtils.isTrimEmpty(hint))) {
            this.inputView.setHint(hint);
        }
        String cancelLabel = this.cancelText;
        if (!(this.cancelButton == null || StringUtils.isTrimEmpty(cancelLabel))) {
            this.cancelButton.setText(cancelLabel);
        }
        // Hiding cancel also hides the divider. The flag is read only here, so changing it
        // after show has no effect.
        if (this.cancelButton != null && this.hideCancel) {
            this.cancelButton.setVisibility(View.GONE);
            this.divider.setVisibility(View.GONE);
        }
        String confirmLabel = this.confirmText;
        if (!(this.confirmButton == null || StringUtils.isTrimEmpty(confirmLabel))) {
            this.confirmButton.setText(confirmLabel);
        }
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (TextInputDialog.this.inputView != null) {
                    TextInputDialog.this.inputView.setFocusable(true);
                    TextInputDialog.this.inputView.setFocusableInTouchMode(true);
                    TextInputDialog.this.inputView.requestFocus();
                }
            }
        });
    }
}
