/*
 * Holds the views of a recorder screen under a LinearLayoutCompat root: four FancyButtons, a
 * RelativeLayout, two text views and a WaveView. The constructor is the only place the fields are
 * set. getRoot returns the root as LinearLayoutCompat.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.widget.waveview.WaveView;

public final class RecorderBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton btnBack;
    public final FancyButton btnDelete;
    public final FancyButton btnRecord;
    public final FancyButton btnSave;
    public final RelativeLayout layout;
    public final AppCompatTextView tvHint;
    public final AppCompatTextView tvFileName;
    public final WaveView waveView;

    /**
     * btnBack, btnDelete, btnRecord and btnSave are consecutive FancyButton parameters, and tvHint
     * and tvFileName are consecutive text views. The compiler accepts any order among same-typed
     * arguments, so callers must match this sequence exactly.
     */
    public RecorderBinding(LinearLayoutCompat rootView, FancyButton btnBack, FancyButton btnDelete, FancyButton btnRecord, FancyButton btnSave, RelativeLayout layout, AppCompatTextView tvHint, AppCompatTextView tvFileName, WaveView waveView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnDelete = btnDelete;
        this.btnRecord = btnRecord;
        this.btnSave = btnSave;
        this.layout = layout;
        this.tvHint = tvHint;
        this.tvFileName = tvFileName;
        this.waveView = waveView;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
