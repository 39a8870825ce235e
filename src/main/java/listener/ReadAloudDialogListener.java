/*
 * Routes the three read-aloud choices to the screen's speak method: the text, the text and
 * translation joined by a newline, or the translation. The screen constructors differ only in
 * where the strings come from and which static method speaks. The three handlers are therefore
 * shared.
 */
package listener;

import com.ws.bravovo.mvp.view.activity.RealToText2Activity;
import com.ws.bravovo.mvp.view.activity.ToText2Activity;
import com.ws.bravovo.mvp.view.activity.ToTextActivity;

import java.util.function.Consumer;
import java.util.function.Supplier;

import app.dialog.LanguageDialog;

/**
 * Reads the screen's text, text and translation, or the translation aloud: the recording's on
 * ToTextActivity and ToText2Activity, the dictated one on RealToText2Activity.
 */
public class ReadAloudDialogListener implements LanguageDialog.LanguageListener {

    public final Supplier<String> text;
    public final Supplier<String> translation;
    public final Consumer<String> speaker;

    public ReadAloudDialogListener(ToTextActivity activity) {
        this(() -> activity.recordingFile.getContent(), () -> activity.recordingFile.getTranslate(),
                text -> ToTextActivity.speakText(activity, text));
    }

    public ReadAloudDialogListener(ToText2Activity activity) {
        // ToText2Activity's method is named speak, the others speakText; each takes the activity
        // and the string.
        this(() -> activity.recordingFile.getContent(), () -> activity.recordingFile.getTranslate(),
                text -> ToText2Activity.speak(activity, text));
    }

    public ReadAloudDialogListener(RealToText2Activity activity) {
        // resultText may be null here; it is read at click time like the buffer.
        this(() -> activity.resultBuffer.toString(), () -> activity.resultText,
                text -> RealToText2Activity.speakText(activity, text));
    }

    public ReadAloudDialogListener(Supplier<String> text, Supplier<String> translation, Consumer<String> speaker) {
        this.text = text;
        this.translation = translation;
        this.speaker = speaker;
    }

    @Override
    public void onSpeakRecognized() {
        speaker.accept(text.get());
    }

    @Override
    public void onSpeakAll() {
        // With text "Hi" and translation "Hola" the speaker gets "Hi\nHola". A null translation
        // becomes the word null after the newline.
        speaker.accept(text.get() + "\n" + translation.get());
    }

    @Override
    public void onSpeakTranslated() {
        // Passed as is, even when null or empty; the speak method decides what to do with it.
        speaker.accept(translation.get());
    }
}
