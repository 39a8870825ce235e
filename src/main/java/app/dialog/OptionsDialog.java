package app.dialog;

import android.content.Context;
import android.view.View;

import com.ws.bravovo.widget.fancybutton.FancyButton;

/**
 * 通用选择弹窗
 */
public class OptionsDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Fields stay null until initViews runs. onClick matches the clicked view against them by
     * identity.
     */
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
        setContentView(2131492940);
        // An outside touch closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        firstButton = findViewById(2131296482);
        firstGroup = findViewById(2131296637);
        secondButton = findViewById(2131296484);
        secondGroup = findViewById(2131296636);
        thirdButton = findViewById(2131296483);
        cancelButton = findViewById(2131296476);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Both groups take their visibility from the one flag. GONE also frees their layout space.
     */
    public void setGroupVisible(boolean first) {
        this.firstGroup.setVisibility(first ? View.VISIBLE : View.GONE);
        this.secondGroup.setVisibility(first ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Option buttons notify the listener first, then dismiss. A null listener throws before
        // the dialog is dismissed.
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
            // Cancel only dismisses. The listener is never called.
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
