/*
 * Groups the views of a screen with a row of FancyButton actions, result, hint, title and
 * translation text views, a WaveView, and layouts for the content and translation areas. The
 * caller supplies every view through the constructor, which only stores them, and getRoot returns
 * the LinearLayoutCompat root.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.widget.waveview.WaveView;

/**
 * Views of layout activity_real_to_text2, in the order RealToText2Activity looks them up.
 */
public final class ActivityRealToText2Binding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton btnBack;
    public final FancyButton btnReadAloud;
    public final FancyButton btnEdit;
    public final FancyButton btnLanguage;
    public final FancyButton btnRecord;
    public final FancyButton btnComplete;
    public final FancyButton btnShare;
    public final FancyButton btnCopy;
    public final FancyButton btnTextSize;
    public final FancyButton btnTranslate;
    /**
     * The translation area is a RelativeLayout, unlike layoutContent, so any child added to it in
     * code needs RelativeLayout.LayoutParams.
     */
    public final RelativeLayout layoutTranslation;
    public final LinearLayoutCompat layoutContent;
    public final AppCompatTextView tvResult;
    public final AppCompatTextView tvHint;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvTranslation;
    /**
     * Only a reference is kept here; this class never starts, stops or feeds the wave view.
     */
    public final WaveView waveView;

    /**
     * Parameters follow the field order; because ten of them are FancyButton, swapping two button
     * arguments still compiles but binds each field to the wrong view.
     */
    public ActivityRealToText2Binding(LinearLayoutCompat rootView, FancyButton btnBack, FancyButton btnReadAloud,
                                      FancyButton btnEdit, FancyButton btnLanguage, FancyButton btnRecord,
                                      FancyButton btnComplete, FancyButton btnShare, FancyButton btnCopy,
                                      FancyButton btnTextSize, FancyButton btnTranslate,
                                      RelativeLayout layoutTranslation, LinearLayoutCompat layoutContent,
                                      AppCompatTextView tvResult, AppCompatTextView tvHint, AppCompatTextView tvTitle,
                                      AppCompatTextView tvTranslation, WaveView waveView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnReadAloud = btnReadAloud;
        this.btnEdit = btnEdit;
        this.btnLanguage = btnLanguage;
        this.btnRecord = btnRecord;
        this.btnComplete = btnComplete;
        this.btnShare = btnShare;
        this.btnCopy = btnCopy;
        this.btnTextSize = btnTextSize;
        this.btnTranslate = btnTranslate;
        this.layoutTranslation = layoutTranslation;
        this.layoutContent = layoutContent;
        this.tvResult = tvResult;
        this.tvHint = tvHint;
        this.tvTitle = tvTitle;
        this.tvTranslation = tvTranslation;
        this.waveView = waveView;
    }

    /**
     * Returns the root passed to the constructor, typed as LinearLayoutCompat rather than View.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
