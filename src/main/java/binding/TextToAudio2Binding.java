/*
 * Holds the views of the text-to-audio layout as final fields set once by the constructor. getRoot
 * returns the LinearLayoutCompat root, as ViewBinding requires.
 */
package binding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;

/**
 * The text-to-audio screen (layout activity_text_to_audio): the text, the voice language button
 * and the confirm button.
 */
public final class TextToAudio2Binding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final AppCompatEditText etContent;
    public final FancyButton lang;
    public final FancyButton mode;

    /**
     * Stores each argument as given, with no checks, so a null view stays null in its field.
     */
    public TextToAudio2Binding(LinearLayoutCompat rootView, AppCompatEditText etContent, FancyButton lang, FancyButton mode) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.lang = lang;
        this.mode = mode;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
