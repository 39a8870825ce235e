/*
 * Offers three read-aloud choices and a cancel button. initViews, run from BaseDialog's onCreate,
 * binds the option buttons and the two groups that wrap the translation options. onClick closes
 * the dialog and forwards the choice to the LanguageListener, and setGroupVisible and its two
 * aliases show or hide both translation groups together.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.ws.bravovo.R;
import com.ws.bravovo.widget.fancybutton.FancyButton;

/**
 * 朗读弹窗: read the original, both, or the translation aloud. The two translation options show
 * only when there is a translation.
 */
public class LanguageDialog extends BaseDialog implements View.OnClickListener {
    public FancyButton recognizedButton;
    public FancyButton allButton;
    public FancyButton translatedButton;
    public FancyButton cancelButton;
    public View allGroup;
    public View translatedGroup;
    public LanguageListener listener;

    public interface LanguageListener {
        void onSpeakRecognized();

        void onSpeakAll();

        void onSpeakTranslated();
    }

    public LanguageDialog(Context context, LanguageListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.dialog_read_aloud);
        setCanceledOnTouchOutside(true);
        // Layout ids do not follow the option order: the both-texts option is third_option_button
        // and the translation option is second_option_button.
        recognizedButton = findViewById(R.id.first_option_button);
        allButton = findViewById(R.id.third_option_button);
        translatedButton = findViewById(R.id.second_option_button);
        cancelButton = findViewById(R.id.first_button);
        allGroup = findViewById(R.id.first_group);
        translatedGroup = findViewById(R.id.second_group);
        recognizedButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        translatedButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * GONE hides the rows and takes away their space. The group fields are set only in initViews,
     * so calling this before the dialog is created throws NullPointerException.
     */
    public void setGroupVisible(boolean visible) {
        allGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        translatedGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Unlike FontDialog, this dialog closes before the listener runs; cancel matches no branch
        // and only closes it.
        dismiss();
        if (v == recognizedButton) {
            listener.onSpeakRecognized();
        } else if (v == allButton) {
            listener.onSpeakAll();
        } else if (v == translatedButton) {
            listener.onSpeakTranslated();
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
