/*
 * Holds the views of a translation screen under a LinearLayoutCompat root: two AppCompatEditText
 * fields, six FancyButtons, an error LinearLayoutCompat and a title RelativeLayout. The
 * constructor stores each reference, and getRoot returns the root. Nothing here translates text or
 * handles clicks; callers use the public final fields.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;

/**
 * Views of layout activity_translation, in the order TranslationActivity looks them up.
 */
public final class TranslationBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final AppCompatEditText contentInput;
    public final AppCompatEditText resultInput;
    public final FancyButton backButton;
    public final FancyButton copyButton;
    public final FancyButton saveButton;
    public final FancyButton translateButton;
    public final FancyButton fromLanguageButton;
    public final FancyButton toLanguageButton;
    public final LinearLayoutCompat errorLayout;
    public final RelativeLayout titleLayout;

    /**
     * contentInput and resultInput are both AppCompatEditText, and the six FancyButtons from
     * backButton to toLanguageButton run back to back. Swapping same-typed arguments compiles but
     * misroutes views; for example, exchanging fromLanguageButton and toLanguageButton would make
     * each field point at the other button.
     */
    public TranslationBinding(LinearLayoutCompat rootView, AppCompatEditText contentInput,
                              AppCompatEditText resultInput, FancyButton backButton, FancyButton copyButton,
                              FancyButton saveButton, FancyButton translateButton, FancyButton fromLanguageButton,
                              FancyButton toLanguageButton, LinearLayoutCompat errorLayout,
                              RelativeLayout titleLayout) {
        this.rootView = rootView;
        this.contentInput = contentInput;
        this.resultInput = resultInput;
        this.backButton = backButton;
        this.copyButton = copyButton;
        this.saveButton = saveButton;
        this.translateButton = translateButton;
        this.fromLanguageButton = fromLanguageButton;
        this.toLanguageButton = toLanguageButton;
        this.errorLayout = errorLayout;
        this.titleLayout = titleLayout;
    }

    /**
     * Returns the constructor's rootView; no lookup or inflation happens here.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
