/*
 * Shows three text-size options and a cancel button. initViews, run from BaseDialog's onCreate,
 * binds the layout's buttons with this dialog as their click listener. onClick reports the chosen
 * size to the FontListener and then closes.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.ws.bravovo.R;
import com.ws.bravovo.widget.fancybutton.FancyButton;

/**
 * 字号选择弹窗: small, medium or large text.
 */
public class FontDialog extends BaseDialog implements View.OnClickListener {
    public FancyButton smallButton;
    public FancyButton mediumButton;
    public FancyButton largeButton;
    public FancyButton cancelButton;
    public FontListener listener;

    public interface FontListener {
        void onSmallFont();

        void onMediumFont();

        void onLargeFont();
    }

    public FontDialog(Context context, FontListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * The button fields stay null until the dialog is first created, so code that uses them before
     * show fails.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.dialog_font);
        setCanceledOnTouchOutside(true);
        smallButton = findViewById(R.id.first_option_button);
        mediumButton = findViewById(R.id.second_option_button);
        largeButton = findViewById(R.id.third_option_button);
        cancelButton = findViewById(R.id.first_button);
        smallButton.setOnClickListener(this);
        mediumButton.setOnClickListener(this);
        largeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * The listener runs before dismiss. The cancel button matches no branch and only closes the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        if (v == smallButton) {
            listener.onSmallFont();
        } else if (v == mediumButton) {
            listener.onMediumFont();
        } else if (v == largeButton) {
            listener.onLargeFont();
        }
        dismiss();
    }
}
