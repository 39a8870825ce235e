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
    public final FancyButton fbtnMore;
    public final FancyButton fbtnTranslations;
    public final FancyButton fbtnTranslation;
    public final FancyButton fbtnLanguage;
    public final FancyButton ibtnPlayback;
    public final FancyButton fbtnSpeaker;
    public final FancyButton fbtnFont;
    public final FancyButton fbtnPlayback;
    public final FancyButton fbtnFontSize;
    public final FancyButton flgConvertToText;
    public final FancyButton fbtnTranslate;
    public final RelativeLayout relativeLayout;
    public final LinearLayoutCompat layoutText;
    public final LinearLayoutCompat layoutSpeaker;
    public final LinearLayoutCompat cardTranslation;
    public final WlSeekBar sbMedia;
    public final AppCompatTextView tvContent;
    public final AppCompatTextView tvProgress;
    public final AppCompatTextView tvRecordingTitle;
    public final AppCompatTextView tvDuration;
    public final AppCompatTextView tvTranslation;

    public ToTextBinding(LinearLayoutCompat rootView, FancyButton ivBack, FancyButton fbtnMore, FancyButton fbtnTranslations, FancyButton fbtnTranslation, FancyButton fbtnLanguage, FancyButton ibtnPlayback, FancyButton fbtnSpeaker, FancyButton fbtnFont, FancyButton fbtnPlayback, FancyButton fbtnFontSize, FancyButton flgConvertToText, FancyButton fbtnTranslate, RelativeLayout relativeLayout, LinearLayoutCompat layoutText, LinearLayoutCompat layoutSpeaker, LinearLayoutCompat cardTranslation, WlSeekBar sbMedia, AppCompatTextView tvContent, AppCompatTextView tvProgress, AppCompatTextView tvRecordingTitle, AppCompatTextView tvDuration, AppCompatTextView tvTranslation) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.fbtnMore = fbtnMore;
        this.fbtnTranslations = fbtnTranslations;
        this.fbtnTranslation = fbtnTranslation;
        this.fbtnLanguage = fbtnLanguage;
        this.ibtnPlayback = ibtnPlayback;
        this.fbtnSpeaker = fbtnSpeaker;
        this.fbtnFont = fbtnFont;
        this.fbtnPlayback = fbtnPlayback;
        this.fbtnFontSize = fbtnFontSize;
        this.flgConvertToText = flgConvertToText;
        this.fbtnTranslate = fbtnTranslate;
        this.relativeLayout = relativeLayout;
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

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
