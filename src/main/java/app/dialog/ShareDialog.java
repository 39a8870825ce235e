/*
 * Offers three text-sharing choices, an audio option and a cancel button. initViews, run from
 * BaseDialog's onCreate, binds the buttons and the two groups that wrap the translation options.
 * onClick closes the dialog and forwards the choice to the ShareListener, and setGroupVisible and
 * its two aliases show or hide both groups together.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.ws.bravovo.R;
import com.ws.bravovo.widget.fancybutton.FancyButton;

/**
 * 导出弹窗: share the original, both, or the translation as text, or go on with the recording
 * itself. The two translation options show only when there is a translation.
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener {
    public FancyButton originalButton;
    public FancyButton bothButton;
    public FancyButton translatedButton;
    public FancyButton audioButton;
    public FancyButton cancelButton;
    public View bothGroup;
    public View translatedGroup;
    public ShareListener listener;

    public interface ShareListener {
        void onShareOriginal();

        void onShareBoth();

        void onShareTranslated();

        void onShowEmptyDialog();
    }

    public ShareDialog(Context context, ShareListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        // Layout ids do not follow the option order: the both-texts option is third_option_button
        // and the translation option is second_option_button.
        originalButton = findViewById(R.id.first_option_button);
        bothButton = findViewById(R.id.third_option_button);
        translatedButton = findViewById(R.id.second_option_button);
        // The audio option stays visible when the translation groups are hidden, and a click on it
        // is reported through onShowEmptyDialog.
        audioButton = findViewById(R.id.audio_option_button);
        cancelButton = findViewById(R.id.first_button);
        bothGroup = findViewById(R.id.first_group);
        translatedGroup = findViewById(R.id.second_group);
        originalButton.setOnClickListener(this);
        bothButton.setOnClickListener(this);
        translatedButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * GONE hides the rows and takes away their space. The group fields are set only in initViews,
     * so calling this before the dialog is created throws NullPointerException.
     */
    public void setGroupVisible(boolean visible) {
        bothGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        translatedGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs; cancel matches no branch and only closes it.
        dismiss();
        if (v == originalButton) {
            listener.onShareOriginal();
        } else if (v == bothButton) {
            listener.onShareBoth();
        } else if (v == translatedButton) {
            listener.onShareTranslated();
        } else if (v == audioButton) {
            listener.onShowEmptyDialog();
        }
    }

    /**
     * The names ToText2Activity and RealToText2Activity call setGroupVisible by.
     */
    public void setTranslationEnabled(boolean visible) {
        setGroupVisible(visible);
    }

    /**
     * A second alias, with the same effect as setTranslationEnabled.
     */
    public void setTranslationVisible(boolean visible) {
        setGroupVisible(visible);
    }
}
