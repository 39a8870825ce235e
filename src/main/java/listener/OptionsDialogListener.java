/*
 * Turns the three options of an options dialog into clipboard copies, each followed by a copied
 * toast. Each screen constructor supplies its text and translation as suppliers read at click
 * time. It also passes itself as the BaseView that shows the toast.
 */
package listener;

import com.blankj.utilcode.util.ClipboardUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.activity.RealToText2Activity;
import com.ws.bravovo.mvp.view.activity.ToText2Activity;
import com.ws.bravovo.mvp.view.activity.ToTextActivity;

import java.util.function.Supplier;

import app.dialog.OptionsDialog;
import app.ui.BaseView;

/**
 * Copies the screen's text, text and translation joined by a newline, or the translation (the
 * recording's on ToTextActivity and ToText2Activity, the dictated one on RealToText2Activity).
 */
public class OptionsDialogListener implements OptionsDialog.OptionListener {

    public final BaseView view;
    public final Supplier<String> text;
    public final Supplier<String> translation;

    public OptionsDialogListener(ToTextActivity activity) {
        this(activity, () -> activity.recordingFile.getContent(), () -> activity.recordingFile.getTranslate());
    }

    public OptionsDialogListener(ToText2Activity activity) {
        this(activity, () -> activity.recordingFile.getContent(), () -> activity.recordingFile.getTranslate());
    }

    public OptionsDialogListener(RealToText2Activity activity) {
        this(activity, () -> activity.resultBuffer.toString(), () -> activity.resultText);
    }

    public OptionsDialogListener(BaseView view, Supplier<String> text, Supplier<String> translation) {
        this.view = view;
        this.text = text;
        this.translation = translation;
    }

    @Override
    public void onFirstOption() {
        // Copies whatever the supplier returns, and the toast follows every time.
        ClipboardUtils.copyText(text.get());
        view.showToastRes(R.string.toast_copied);
    }

    @Override
    public void onSecondOption() {
        // With text "Hi" and translation "Hola" the clipboard gets "Hi\nHola". A null translation
        // is written as the four letters null after the newline.
        ClipboardUtils.copyText(text.get() + "\n" + translation.get());
        view.showToastRes(R.string.toast_copied);
    }

    @Override
    public void onThirdOption() {
        // The translation alone is copied, null or empty included.
        ClipboardUtils.copyText(translation.get());
        view.showToastRes(R.string.toast_copied);
    }
}
