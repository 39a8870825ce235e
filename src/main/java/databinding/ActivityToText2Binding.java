/*
 * Keeps the views of a screen that shows a file name, a WlSeekBar with current-time and duration
 * labels, content and translation text, and a row of FancyButton actions. Four LinearLayoutCompat
 * containers (delete, recognizing, translation and content) hold the areas the screen can show or
 * hide. Every view is supplied by the caller and stored unchanged; getRoot returns the root.
 */
package databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ywl5320.wlmedia.widget.WlSeekBar;

/**
 * Views of layout activity_to_text2, in the order ToText2Activity.initBinding looks them up.
 */
public final class ActivityToText2Binding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton btnBack;
    public final FancyButton btnCancel;
    public final FancyButton btnReadAloud;
    public final FancyButton btnEdit;
    public final FancyButton btnLanguage;
    public final FancyButton btnPlay;
    public final FancyButton btnRecognize;
    public final FancyButton btnShare;
    public final FancyButton btnCopy;
    public final FancyButton btnTextSize;
    public final FancyButton btnSpeaker;
    public final FancyButton btnTranslate;
    /**
     * The four LinearLayoutCompat fields from here down are distinct containers; code toggling
     * their visibility must pick the right one, since their types give no help.
     */
    public final LinearLayoutCompat layoutDelete;
    public final LinearLayoutCompat layoutRecognizing;
    public final LinearLayoutCompat layoutTranslation;
    public final LinearLayoutCompat layoutContent;
    /**
     * The seek bar type comes from the wlmedia widget library rather than the Android framework,
     * so it must be on the classpath for this class to load.
     */
    public final WlSeekBar seekBar;
    public final AppCompatTextView tvContent;
    /**
     * Current-time and duration labels are separate views; updating one does not change the other.
     */
    public final AppCompatTextView tvCurrentTime;
    public final AppCompatTextView tvDuration;
    public final AppCompatTextView tvFileName;
    public final AppCompatTextView tvTranslation;

    /**
     * Twelve FancyButton parameters come in a row, so the argument order must match the field
     * order exactly; a swap compiles silently and wires the wrong button.
     */
    public ActivityToText2Binding(LinearLayoutCompat rootView, FancyButton btnBack, FancyButton btnCancel,
                                  FancyButton btnReadAloud, FancyButton btnEdit, FancyButton btnLanguage,
                                  FancyButton btnPlay, FancyButton btnRecognize, FancyButton btnShare,
                                  FancyButton btnCopy, FancyButton btnTextSize, FancyButton btnSpeaker,
                                  FancyButton btnTranslate, LinearLayoutCompat layoutDelete,
                                  LinearLayoutCompat layoutRecognizing, LinearLayoutCompat layoutTranslation,
                                  LinearLayoutCompat layoutContent, WlSeekBar seekBar, AppCompatTextView tvContent,
                                  AppCompatTextView tvCurrentTime, AppCompatTextView tvDuration,
                                  AppCompatTextView tvFileName, AppCompatTextView tvTranslation) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCancel = btnCancel;
        this.btnReadAloud = btnReadAloud;
        this.btnEdit = btnEdit;
        this.btnLanguage = btnLanguage;
        this.btnPlay = btnPlay;
        this.btnRecognize = btnRecognize;
        this.btnShare = btnShare;
        this.btnCopy = btnCopy;
        this.btnTextSize = btnTextSize;
        this.btnSpeaker = btnSpeaker;
        this.btnTranslate = btnTranslate;
        this.layoutDelete = layoutDelete;
        this.layoutRecognizing = layoutRecognizing;
        this.layoutTranslation = layoutTranslation;
        this.layoutContent = layoutContent;
        this.seekBar = seekBar;
        this.tvContent = tvContent;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
        this.tvFileName = tvFileName;
        this.tvTranslation = tvTranslation;
    }

    /**
     * Returns the stored root as a LinearLayoutCompat.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
