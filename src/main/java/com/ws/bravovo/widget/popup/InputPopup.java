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

import animationconfig.AnimationConfig;
import animationconfig.AnimationPresets;
import popupanimation.AnimationBuilder;
import razerdp.basepopup.BasePopupHelper;
import razerdp.basepopup.BasePopupWindow;

/**
 * Centered dialog with a title, one text field and cancel/confirm buttons. The result goes to the
 * callback only after the validator accepts it.
 */
public class InputPopup extends BasePopupWindow implements View.OnClickListener {
    public TextView titleText;
    public EditText inputField;
    public FancyButton cancelButton;
    public FancyButton confirmButton;
    public InputCallback callback;
    public InputValidator validator;

    public InputPopup(Context context) {
        super(context, 0, 0);
        q(R.layout.copy_popup_input);
        c.w = Gravity.CENTER;
        // Popup width is 80% of the value returned by ScreenUtils.getScreenWidth()
        int width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        BasePopupHelper helper = c;
        // A zero width leaves the layout's own width in place.
        if (width != 0) {
            helper.f().width = width;
        }
        c.E = Gravity.CENTER_VERTICAL;
        EditText editText = (EditText) g(R.id.edit_text);
        c.C = editText;
        c.p(1024, true);
        c.x = Gravity.CENTER;
        c.G = R.id.edit_text;
        c.p(2031616, false);
        c.p(655360, true);

        titleText = (TextView) g(R.id.title_text);
        inputField = (EditText) g(R.id.edit_text);
        cancelButton = (FancyButton) g(R.id.button_cancel);
        confirmButton = (FancyButton) g(R.id.button_confirm);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    @Override
    public Animation j() {
        AnimationBuilder builder = new AnimationBuilder();
        AnimationConfig config = AnimationPresets.POPUP_CONFIG;
        config.duration = 300L;
        builder.addConfig(config);
        return builder.buildShowAnimation();
    }

    @Override
    public Animation k() {
        AnimationBuilder builder = new AnimationBuilder();
        AnimationConfig config = AnimationPresets.POPUP_CONFIG;
        config.duration = 300L;
        builder.addConfig(config);
        return builder.buildDismissAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            f(true);
        } else if (v == confirmButton) {
            final String text = inputField.getText().toString();
            // A rejecting validator keeps the popup as it is and skips the callback. Without a
            // validator any text is accepted, including an empty one.
            if (validator != null && !validator.validate(text)) {
                return;
            }
            // The text is read before f(true), and the callback runs after it.
            f(true);
            if (callback != null) {
                callback.onInput(text);
            }
        }
    }

    public InputPopup setInputText(String inputText) {
        inputField.setText(inputText);
        // Puts the cursor after the new text; returns this for chaining.
        inputField.setSelection(inputField.getText().length());
        return this;
    }


    public interface InputValidator {
        boolean validate(String input);
    }

    public interface InputCallback {
        void onInput(String input);
    }
}
