/*
 * Offers three options and a cancel button, reports the picked option to the OptionListener given
 * at construction, and closes afterwards. initViews finds the views and sends the clicks of all
 * four buttons to this class's onClick, which tells them apart by identity. setGroupVisible and
 * its two alias names show or hide the first and second option groups together.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.R;

/**
 * 通用选择弹窗
 */
public class OptionsDialog extends BaseDialog implements View.OnClickListener {
    public FancyButton cancelButton;
    public FancyButton firstButton;
    public FancyButton secondButton;
    public FancyButton thirdButton;
    public View firstGroup;
    public View secondGroup;
    public OptionListener listener;

    public interface OptionListener {
        void onFirstOption();

        void onSecondOption();

        void onThirdOption();
    }

    public OptionsDialog(Context context, OptionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.dialog_options);
        setCanceledOnTouchOutside(true);
        firstButton = findViewById(R.id.first_option_button);
        firstGroup = findViewById(R.id.first_group);
        secondButton = findViewById(R.id.second_option_button);
        secondGroup = findViewById(R.id.second_group);
        thirdButton = findViewById(R.id.third_option_button);
        // Cancel is the view with id first_button, not first_option_button, and it closes the
        // dialog without calling the listener.
        cancelButton = findViewById(R.id.first_button);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Both groups always get the same visibility. The group views are found in initViews, so that
     * method must have run before this one.
     */
    public void setGroupVisible(boolean first) {
        this.firstGroup.setVisibility(first ? View.VISIBLE : View.GONE);
        this.secondGroup.setVisibility(first ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each option calls its listener method before dismissing, so the dismissal happens only
        // after the listener returns.
        if (v == this.firstButton) {
            this.listener.onFirstOption();
            dismiss();
        } else if (v == this.secondButton) {
            this.listener.onSecondOption();
            dismiss();
        } else if (v == this.thirdButton) {
            this.listener.onThirdOption();
            dismiss();
        } else if (v == this.cancelButton) {
            dismiss();
        }
    }

    /**
     * The names ToText2Activity and RealToText2Activity call setGroupVisible by.
     */
    public void setTranslationEnabled(boolean visible) {
        setGroupVisible(visible);
    }

    public void setTranslationVisible(boolean visible) {
        setGroupVisible(visible);
    }
}
