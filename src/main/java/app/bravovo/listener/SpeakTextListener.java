/*
 * Speaks the recognized text, the translation, or both joined by a newline through
 * RealToTextActivity.speak, one choice per LanguageDialog option.
 */
package app.bravovo.listener;

import app.dialog.LanguageDialog;

import com.ws.bravovo.mvp.view.activity.RealToTextActivity;

public class SpeakTextListener implements LanguageDialog.LanguageListener {

    public final RealToTextActivity activity;

    public SpeakTextListener(RealToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeakRecognized() {
        RealToTextActivity.speak(activity, activity.recognizedText.toString());
    }

    @Override
    public void onSpeakAll() {
        String allText = activity.recognizedText.toString() + "\n" + activity.translatedText;
        RealToTextActivity.speak(activity, allText);
    }

    @Override
    public void onSpeakTranslated() {
        // translatedText can be null after EditResultListener clears it, and it is passed to speak
        // unchanged.
        RealToTextActivity.speak(activity, activity.translatedText);
    }
}
