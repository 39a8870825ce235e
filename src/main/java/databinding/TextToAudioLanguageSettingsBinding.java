/*
 * Holds two option rows and their matching indicator images under a LinearLayoutCompat root, set
 * once by the constructor. Callers read the fields directly; getRoot returns the root.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class TextToAudioLanguageSettingsBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final AppCompatImageView firstIndicator;
    public final AppCompatImageView secondIndicator;
    public final LinearLayoutCompat firstOption;
    public final LinearLayoutCompat secondOption;

    /**
     * Arguments come as pairs of one type: two AppCompatImageView, then two LinearLayoutCompat.
     * Swapping within a pair compiles but ties each indicator or option to the other's view.
     */
    public TextToAudioLanguageSettingsBinding(LinearLayoutCompat rootView, AppCompatImageView firstIndicator, AppCompatImageView secondIndicator, LinearLayoutCompat firstOption, LinearLayoutCompat secondOption) {
        this.rootView = rootView;
        this.firstIndicator = firstIndicator;
        this.secondIndicator = secondIndicator;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
