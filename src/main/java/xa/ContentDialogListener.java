package xa;

import com.ws.bravovo.mvp.view.activity.RealToText2Activity;

import app.dialog.LanguageDialog;

/**
 * Reads the dictated text, text and translation, or the translation aloud.
 */
public class ContentDialogListener implements LanguageDialog.LanguageListener {

    public final RealToText2Activity activity;

    public ContentDialogListener(RealToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeakRecognized() {
        RealToText2Activity.speakText(activity, activity.resultBuffer.toString());
    }

    @Override
    public void onSpeakAll() {
        RealToText2Activity.speakText(activity, activity.resultBuffer.toString() + "\n" + activity.resultText);
    }

    @Override
    public void onSpeakTranslated() {
        RealToText2Activity.speakText(activity, activity.resultText);
    }
}
