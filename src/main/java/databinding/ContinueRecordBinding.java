/*
 * Gathers the views of a recording screen: back, record and save buttons, a rename row, a pause
 * tip, file-name and duration labels, a ViewFlipper and a WaveView. The constructor stores what
 * the caller passes, and getRoot returns the root layout.
 */
package databinding;

import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.widget.waveview.WaveView;

/**
 * The continue-recording screen (activity_continue_record).
 */
public final class ContinueRecordBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton btnBack;
    public final FancyButton btnRecord;
    public final FancyButton btnSave;
    public final LinearLayoutCompat llRename;
    public final AppCompatTextView tvPauseTip;
    public final AppCompatTextView tvFileName;
    public final AppCompatTextView tvDuration;
    /**
     * A ViewFlipper shows one child at a time; this class only holds it, and switching children is
     * up to the caller.
     */
    public final ViewFlipper viewFlipper;
    public final WaveView waveView;

    /**
     * Three FancyButton parameters come first in back, record, save order; a swapped argument
     * compiles but binds the wrong button.
     */
    public ContinueRecordBinding(LinearLayoutCompat rootView, FancyButton btnBack, FancyButton btnRecord,
                                 FancyButton btnSave, LinearLayoutCompat llRename, AppCompatTextView tvPauseTip,
                                 AppCompatTextView tvFileName, AppCompatTextView tvDuration, ViewFlipper viewFlipper,
                                 WaveView waveView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnRecord = btnRecord;
        this.btnSave = btnSave;
        this.llRename = llRename;
        this.tvPauseTip = tvPauseTip;
        this.tvFileName = tvFileName;
        this.tvDuration = tvDuration;
        this.viewFlipper = viewFlipper;
        this.waveView = waveView;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
