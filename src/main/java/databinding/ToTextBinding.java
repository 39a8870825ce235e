/*
 * Holds the views of a text-and-playback screen under a LinearLayoutCompat root: twelve
 * FancyButtons, a control RelativeLayout, three inner LinearLayoutCompats, a WlSeekBar from the
 * wlmedia library and five text views. All twenty-three references are passed to the constructor
 * and kept as public final fields. Nothing here drives playback or fills in text; callers act on
 * the fields.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ywl5320.wlmedia.widget.WlSeekBar;

public final class ToTextBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton ivBack;
    public final FancyButton fbtnDelete;
    public final FancyButton fbtnCopy;
    public final FancyButton fbtnEdit;
    public final FancyButton fbtnLanguage;
    public final FancyButton ibtnPlayback;
    public final FancyButton fbtnSpeaker;
    public final FancyButton fbtnShare;
    public final FancyButton fbtnReadAloud;
    public final FancyButton fbtnTextSize;
    public final FancyButton flgConvertToText;
    public final FancyButton fbtnTranslate;
    public final RelativeLayout controlLayout;
    public final LinearLayoutCompat layoutText;
    public final LinearLayoutCompat layoutSpeaker;
    public final LinearLayoutCompat cardTranslation;
    /**
     * The seek bar's type comes from the wlmedia widget package rather than the platform, so code
     * using sbMedia works with that library's API.
     */
    public final WlSeekBar sbMedia;
    public final AppCompatTextView tvContent;
    public final AppCompatTextView tvProgress;
    public final AppCompatTextView tvRecordingTitle;
    public final AppCompatTextView tvDuration;
    public final AppCompatTextView tvTranslation;

    /**
     * After rootView come twelve FancyButton parameters in a row, from ivBack to fbtnTranslate,
     * then three LinearLayoutCompat and five AppCompatTextView parameters. The compiler checks
     * only types, so a shift within any run compiles. For example, passing fbtnShare's view in
     * fbtnSpeaker's slot would make speaker handling act on the share button. Any reorder here
     * must be matched at every call site.
     */
    public ToTextBinding(LinearLayoutCompat rootView, FancyButton ivBack, FancyButton fbtnDelete, FancyButton fbtnCopy, FancyButton fbtnEdit, FancyButton fbtnLanguage, FancyButton ibtnPlayback, FancyButton fbtnSpeaker, FancyButton fbtnShare, FancyButton fbtnReadAloud, FancyButton fbtnTextSize, FancyButton flgConvertToText, FancyButton fbtnTranslate, RelativeLayout controlLayout, LinearLayoutCompat layoutText, LinearLayoutCompat layoutSpeaker, LinearLayoutCompat cardTranslation, WlSeekBar sbMedia, AppCompatTextView tvContent, AppCompatTextView tvProgress, AppCompatTextView tvRecordingTitle, AppCompatTextView tvDuration, AppCompatTextView tvTranslation) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.fbtnDelete = fbtnDelete;
        this.fbtnCopy = fbtnCopy;
        this.fbtnEdit = fbtnEdit;
        this.fbtnLanguage = fbtnLanguage;
        this.ibtnPlayback = ibtnPlayback;
        this.fbtnSpeaker = fbtnSpeaker;
        this.fbtnShare = fbtnShare;
        this.fbtnReadAloud = fbtnReadAloud;
        this.fbtnTextSize = fbtnTextSize;
        this.flgConvertToText = flgConvertToText;
        this.fbtnTranslate = fbtnTranslate;
        this.controlLayout = controlLayout;
        this.layoutText = layoutText;
        this.layoutSpeaker = layoutSpeaker;
        this.cardTranslation = cardTranslation;
        this.sbMedia = sbMedia;
        this.tvContent = tvContent;
        this.tvProgress = tvProgress;
        this.tvRecordingTitle = tvRecordingTitle;
        this.tvDuration = tvDuration;
        this.tvTranslation = tvTranslation;
    }

    /**
     * Returns the root typed as LinearLayoutCompat; the value is the one stored by the
     * constructor.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
