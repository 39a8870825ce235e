package listener;

import com.ws.bravovo.mvp.view.activity.ToTextActivity;

import app.dialog.LanguageDialog;

/**
 * Reads the recording's text, text and translation, or the translation aloud.
 */
public class LanguageListener implements LanguageDialog.LanguageListener {

    public final ToTextActivity activity;

    public LanguageListener(ToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeakRecognized() {
        ToTextActivity.speakText(activity, activity.recordingFile.getContent());
    }

    @Override
    public void onSpeakAll() {
        ToTextActivity.speakText(activity, activity.recordingFile.getContent() + "\n" + activity.recordingFile.getTranslate());
    }

    @Override
    public void onSpeakTranslated() {
        ToTextActivity.speakText(activity, activity.recordingFile.getTranslate());
    }
}
