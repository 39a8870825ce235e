/*
 * Sends one of three text choices, with a name, to a saver, and runs a separate action for the
 * fourth choice. On the two recording screens the name is the file name and the saver is the
 * presenter's saveTextFile. Every supplier is read when an option is clicked, not when the
 * listener is built.
 */
package listener;

import com.ws.bravovo.mvp.view.activity.RealToText2Activity;
import com.ws.bravovo.mvp.view.activity.ToText2Activity;
import com.ws.bravovo.mvp.view.activity.ToTextActivity;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import app.dialog.ShareDialog;

/**
 * Shares the screen's text as a .txt under the screen's name (the recording's on ToTextActivity and
 * ToText2Activity, the dictated one on RealToText2Activity); the fourth option goes on with the
 * recording itself: the audio file is shared, or RealToText2Activity offers to save it.
 */
public class ShareDialogListener implements ShareDialog.ShareListener {

    public final Supplier<String> name;
    public final Supplier<String> text;
    public final Supplier<String> translation;
    public final BiConsumer<String, String> saver;
    /**
     * Run for onShowEmptyDialog; each screen passes a method reference bound to itself.
     */
    public final Runnable recording;

    public ShareDialogListener(ToTextActivity activity) {
        this(() -> activity.recordingFile.getFileName(), () -> activity.recordingFile.getContent(),
                () -> activity.recordingFile.getTranslate(),
                (name, text) -> activity.presenter.saveTextFile(name, text), activity::shareFile);
    }

    public ShareDialogListener(ToText2Activity activity) {
        this(() -> activity.recordingFile.getFileName(), () -> activity.recordingFile.getContent(),
                () -> activity.recordingFile.getTranslate(),
                (name, text) -> activity.presenter.saveTextFile(name, text), activity::shareFile);
    }

    public ShareDialogListener(RealToText2Activity activity) {
        // On the dictation screen the name comes from initialText, and the fourth option calls
        // showRetryDialog instead of shareFile.
        this(() -> activity.initialText, () -> activity.resultBuffer.toString(), () -> activity.resultText,
                (name, text) -> activity.presenter.saveTextFile(name, text), activity::showRetryDialog);
    }

    public ShareDialogListener(Supplier<String> name, Supplier<String> text, Supplier<String> translation,
                               BiConsumer<String, String> saver, Runnable recording) {
        this.name = name;
        this.text = text;
        this.translation = translation;
        this.saver = saver;
        this.recording = recording;
    }

    @Override
    public void onShareOriginal() {
        // The name is read at each click, so a rename before sharing is picked up.
        saver.accept(name.get(), text.get());
    }

    @Override
    public void onShareBoth() {
        // With name "memo", text "Hi" and translation "Hola" the saver gets ("memo", "Hi\nHola");
        // a null translation is written as null.
        saver.accept(name.get(), text.get() + "\n" + translation.get());
    }

    @Override
    public void onShareTranslated() {
        // Only the translation is saved, under the same name the original text would use.
        saver.accept(name.get(), translation.get());
    }

    @Override
    public void onShowEmptyDialog() {
        // What happens here is set entirely by the Runnable passed in.
        recording.run();
    }
}
