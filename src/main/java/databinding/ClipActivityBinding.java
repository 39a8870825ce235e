/*
 * Holds the views of a clip screen: play and clip buttons, an error image, a tip row, a range
 * picker, a time label and a WaveformView. The caller passes each view into the constructor, which
 * stores them, and getRoot returns the RelativeLayout root.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.audioclip.RangeSeekBar;
import com.ws.bravovo.widget.audioclip.WaveformView;
import com.ws.bravovo.widget.fancybutton.FancyButton;

/**
 * The clip screen (activity_clip). The range picker is read as rangeSeekBar by the screen and as
 * clipView by the adjustment popup.
 */
public final class ClipActivityBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final FancyButton playButton;
    public final FancyButton clipButton;
    public final AppCompatImageView errorView;
    public final LinearLayoutCompat tipView;
    public final RangeSeekBar rangeSeekBar;
    /**
     * Never passed in separately; the constructor fills it with the same object as rangeSeekBar.
     */
    public final RangeSeekBar clipView;
    /**
     * rootLayout is a separate argument from rootView; this class does not require the two to be
     * the same view.
     */
    public final RelativeLayout rootLayout;
    public final AppCompatTextView timeText;
    public final WaveformView waveformView;

    /**
     * Takes nine arguments for ten fields; there is no clipView parameter.
     */
    public ClipActivityBinding(RelativeLayout rootView, FancyButton playButton, FancyButton clipButton,
                               AppCompatImageView errorView, LinearLayoutCompat tipView, RangeSeekBar rangeSeekBar,
                               RelativeLayout rootLayout, AppCompatTextView timeText, WaveformView waveformView) {
        this.rootView = rootView;
        this.playButton = playButton;
        this.clipButton = clipButton;
        this.errorView = errorView;
        this.tipView = tipView;
        this.rangeSeekBar = rangeSeekBar;
        // Aliases rangeSeekBar, so a listener or range set through either field affects the one
        // shared widget.
        this.clipView = rangeSeekBar;
        this.rootLayout = rootLayout;
        this.timeText = timeText;
        this.waveformView = waveformView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
