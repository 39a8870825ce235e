/*
 * Shows a centred popup with a title, a text field, and cancel and confirm buttons, sized to most
 * of the screen width and kept clear of the soft keyboard. Callers set callback and validator
 * directly, may preset text with setInputText, then call showPopup. Confirm runs the validator, if
 * there is one, and only when it accepts does it close the popup and pass the text to the
 * callback; cancel just closes it.
 */
package com.ws.bravovo.widget.popup;

import com.blankj.utilcode.util.ScreenUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.ws.bravovo.R;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper.AnimationBuilder;
import razerdp.util.animation.ScaleConfig;

public class InputPopup extends BasePopupWindow implements View.OnClickListener {
    public TextView titleText;
    public EditText inputField;
    public FancyButton cancelButton;
    public FancyButton confirmButton;
    public InputCallback callback;
    public InputValidator validator;

    public InputPopup(Context context) {
        super(context, 0, 0);
        setContentView(R.layout.copy_popup_input);
        setPopupGravity(Gravity.CENTER);
        // Popup width is 80% of the value returned by ScreenUtils.getScreenWidth()
        int width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        // Example: a screen width of 1080 gives 864; a result of 0 leaves the popup with whatever
        // width it already has.
        if (width != 0) {
            setWidth(width);
        }
        setKeyboardGravity(Gravity.CENTER_VERTICAL);
        EditText editText = findViewById(R.id.edit_text);
        // The keyboard opens on the text field when the popup shows, and the adaption flags align
        // the popup to its root and animate the shift when the keyboard appears.
        setAutoShowKeyboard(editText, true);
        setKeyboardAdaptionMode(R.id.edit_text, FLAG_KEYBOARD_ALIGN_TO_ROOT | FLAG_KEYBOARD_ANIMATE_ALIGN);

        titleText = findViewById(R.id.title_text);
        // This is the same view as editText above, looked up again by the same id.
        inputField = findViewById(R.id.edit_text);
        cancelButton = findViewById(R.id.button_cancel);
        confirmButton = findViewById(R.id.button_confirm);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    @Override
    public Animation onCreateShowAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        // CENTER is a shared static preset too, so the duration is set on that one object for
        // every user of it.
        ScaleConfig config = ScaleConfig.CENTER;
        config.duration(300L);
        builder.withScale(config);
        return builder.toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        config.duration(300L);
        builder.withScale(config);
        return builder.toDismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss(true);
        } else if (v == confirmButton) {
            final String text = inputField.getText().toString();
            // A null validator accepts any text, including an empty one; rejected text leaves the
            // popup open, with no callback and no message from here.
            if (validator != null && !validator.validate(text)) {
                return;
            }
            // The text is read before dismiss(true), and the callback runs after it.
            dismiss(true);
            if (callback != null) {
                callback.onInput(text);
            }
        }
    }

    public void showPopup() {
        showPopupWindow();
    }

    public InputPopup setInputText(String inputText) {
        inputField.setText(inputText);
        // Moves the caret after the last character, and returns this so the call can be chained
        // before showPopup.
        inputField.setSelection(inputField.getText().length());
        return this;
    }


    /**
     * Returning false keeps the popup open when confirm is pressed.
     */
    public interface InputValidator {
        boolean validate(String input);
    }

    public interface InputCallback {
        void onInput(String input);
    }
}
