package listener;

import com.ws.bravovo.mvp.view.activity.ToText2Activity;

import app.dialog.LanguageDialog;

/**
 * Reads the recording's text, text and translation, or the translation aloud.
 */
public class ContentDialogListener implements LanguageDialog.LanguageListener {

    public final ToText2Activity activity;

    public ContentDialogListener(ToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeakRecognized() {
        ToText2Activity.speak(activity, activity.recordingFile.getContent());
    }

    @Override
    public void onSpeakAll() {
        ToText2Activity.speak(activity, activity.recordingFile.getContent() + "\n" + activity.recordingFile.getTranslate());
    }

    @Override
    public void onSpeakTranslated() {
        ToText2Activity.speak(activity, activity.recordingFile.getTranslate());
    }
}
