/*
 * Holds the views of a recording-to-text screen under a LinearLayoutCompat root: ten FancyButtons,
 * a RelativeLayout, an inner LinearLayoutCompat, four text views and a WaveView. The constructor
 * fixes every reference, and callers use the public fields directly; getRoot exposes the root for
 * attaching the whole tree. Nothing here reacts to clicks or updates text.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.widget.waveview.WaveView;

public final class RealToTextBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton backButton;
    public final FancyButton copyButton;
    public final FancyButton saveButton;
    public final FancyButton languageButton;
    public final FancyButton startPauseButton;
    public final FancyButton finishButton;
    public final FancyButton recordButton;
    public final FancyButton playButton;
    public final FancyButton shareButton;
    public final FancyButton translateButton;
    public final RelativeLayout relativeLayout;
    public final LinearLayoutCompat linearLayout;
    public final AppCompatTextView recognizedTextView;
    public final AppCompatTextView hintTextView;
    public final AppCompatTextView titleTextView;
    public final AppCompatTextView translatedTextView;
    public final WaveView waveView;

    /**
     * The ten FancyButton parameters run back to back from backButton to translateButton, then
     * four AppCompatTextView parameters follow. The compiler cannot tell same-typed arguments
     * apart, so any reordering here must be mirrored at every call site. For example, swapping
     * recordButton and playButton would wire each field to the other's view with no error.
     */
    public RealToTextBinding(LinearLayoutCompat rootView, FancyButton backButton, FancyButton copyButton, FancyButton saveButton, FancyButton languageButton, FancyButton startPauseButton, FancyButton finishButton, FancyButton recordButton, FancyButton playButton, FancyButton shareButton, FancyButton translateButton, RelativeLayout relativeLayout, LinearLayoutCompat linearLayout, AppCompatTextView recognizedTextView, AppCompatTextView hintTextView, AppCompatTextView titleTextView, AppCompatTextView translatedTextView, WaveView waveView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.copyButton = copyButton;
        this.saveButton = saveButton;
        this.languageButton = languageButton;
        this.startPauseButton = startPauseButton;
        this.finishButton = finishButton;
        this.recordButton = recordButton;
        this.playButton = playButton;
        this.shareButton = shareButton;
        this.translateButton = translateButton;
        this.relativeLayout = relativeLayout;
        this.linearLayout = linearLayout;
        this.recognizedTextView = recognizedTextView;
        this.hintTextView = hintTextView;
        this.titleTextView = titleTextView;
        this.translatedTextView = translatedTextView;
        this.waveView = waveView;
    }

    /**
     * Returns the LinearLayoutCompat type rather than plain View, so callers get the concrete root
     * without casting.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
