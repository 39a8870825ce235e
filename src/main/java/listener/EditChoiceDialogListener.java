/*
 * Maps the two options of a confirm dialog to opening the edit dialog on one of two strings. Each
 * screen constructor wraps its own sources as suppliers and its own static showEditDialog as the
 * editor. The shared constructor and both options therefore work for any screen.
 */
package listener;

import com.ws.bravovo.mvp.view.activity.RealToText2Activity;
import com.ws.bravovo.mvp.view.activity.ToText2Activity;
import com.ws.bravovo.mvp.view.activity.ToTextActivity;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import app.dialog.ConfirmDialog;

/**
 * The edit choice: type 1 edits the screen's text, type 2 its translation (the recording's on
 * ToTextActivity and ToText2Activity, the dictated one on RealToText2Activity).
 */
public class EditChoiceDialogListener implements ConfirmDialog.ConfirmListener {

    public final Supplier<String> text;
    public final Supplier<String> translation;
    public final BiConsumer<Integer, String> editor;

    public EditChoiceDialogListener(ToTextActivity activity) {
        // The suppliers read recordingFile at click time, so a recording replaced after
        // construction is the one edited.
        this(() -> activity.recordingFile.getContent(), () -> activity.recordingFile.getTranslate(),
                (type, text) -> ToTextActivity.showEditDialog(activity, type, text));
    }

    public EditChoiceDialogListener(ToText2Activity activity) {
        this(() -> activity.recordingFile.getContent(), () -> activity.recordingFile.getTranslate(),
                (type, text) -> ToText2Activity.showEditDialog(activity, type, text));
    }

    public EditChoiceDialogListener(RealToText2Activity activity) {
        // resultBuffer is turned into a string at click time; resultText may be null and is passed
        // on unchanged.
        this(() -> activity.resultBuffer.toString(), () -> activity.resultText,
                (type, text) -> RealToText2Activity.showEditDialog(activity, type, text));
    }

    public EditChoiceDialogListener(Supplier<String> text, Supplier<String> translation, BiConsumer<Integer, String> editor) {
        this.text = text;
        this.translation = translation;
        this.editor = editor;
    }

    @Override
    public void onFirstOption() {
        // Type 1 goes with the text and type 2 below with the translation, the same pairing the
        // edit result listeners branch on.
        editor.accept(1, text.get());
    }

    @Override
    public void onSecondOption() {
        editor.accept(2, translation.get());
    }
}
