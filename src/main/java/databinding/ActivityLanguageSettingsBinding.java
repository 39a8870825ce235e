/*
 * Holds a layout's views, all final and set once in the constructor: two FancyButtons, an image
 * view, the two setting rows and their two status text views. getRoot answers the outer layout.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;

/**
 * textToAudioButton and toTextRecognitionButton are the two setting rows (text_to_audio_layout,
 * to_text_recognition_layout).
 */
public final class ActivityLanguageSettingsBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    /**
     * As FancyButtons, their text and icon go through FancyButton's setters, which hide an empty
     * text or icon.
     */
    public final FancyButton fromLanguageButton;
    public final FancyButton toLanguageButton;
    public final AppCompatImageView iconView;
    public final LinearLayoutCompat textToAudioButton;
    public final LinearLayoutCompat toTextRecognitionButton;
    /**
     * Text views beside the two setting rows; the binding only holds them and sets no text itself.
     */
    public final AppCompatTextView textToAudioStatus;
    public final AppCompatTextView toTextRecognitionStatus;

    public ActivityLanguageSettingsBinding(LinearLayoutCompat rootView, FancyButton fromLanguageButton, FancyButton toLanguageButton, AppCompatImageView iconView, LinearLayoutCompat textToAudioButton, LinearLayoutCompat toTextRecognitionButton, AppCompatTextView textToAudioStatus, AppCompatTextView toTextRecognitionStatus) {
        this.rootView = rootView;
        this.fromLanguageButton = fromLanguageButton;
        this.toLanguageButton = toLanguageButton;
        this.iconView = iconView;
        this.textToAudioButton = textToAudioButton;
        this.toTextRecognitionButton = toTextRecognitionButton;
        this.textToAudioStatus = textToAudioStatus;
        this.toTextRecognitionStatus = toTextRecognitionStatus;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
