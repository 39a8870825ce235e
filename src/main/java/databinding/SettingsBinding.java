/*
 * Holds the views of a settings page whose root is a ScrollView: one FancyButton, two image views,
 * thirteen LinearLayoutCompat rows, a ProgressBar and six text views. The constructor stores them
 * once, and callers read and update them through the public final fields. Because the root is a
 * ScrollView, getRoot returns that type, so scroll methods can be called on it without a cast.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;

public final class SettingsBinding implements ViewBinding {
    /**
     * Unlike most bindings here, the root is a ScrollView, not a LinearLayoutCompat; code written
     * against the other bindings must not assume a linear root.
     */
    public final ScrollView rootView;
    public final FancyButton fancyButton;
    public final AppCompatImageView syncIcon;
    public final AppCompatImageView vipIcon;
    public final LinearLayoutCompat aboutLayout;
    public final LinearLayoutCompat autoSyncLayout;
    public final LinearLayoutCompat rechargeLayout;
    public final LinearLayoutCompat languageLayout;
    public final LinearLayoutCompat loginLayout;
    public final LinearLayoutCompat vipLayout;
    public final LinearLayoutCompat privacySecurityLayout;
    public final LinearLayoutCompat privacyLayout;
    public final LinearLayoutCompat copyLayout;
    public final LinearLayoutCompat feedbackLayout;
    public final LinearLayoutCompat serverLayout;
    public final LinearLayoutCompat userInfoLayout;
    public final LinearLayoutCompat helpLayout;
    public final ProgressBar storageProgress;
    public final AppCompatTextView nameText;
    public final AppCompatTextView cacheSizeText;
    public final AppCompatTextView copyText;
    public final AppCompatTextView storageText;
    public final AppCompatTextView vipText;
    public final AppCompatTextView vipHintText;

    /**
     * The constructor takes twenty-four references. The thirteen LinearLayoutCompat arguments from
     * aboutLayout to helpLayout sit side by side, and so do the six text views from nameText to
     * vipHintText. The compiler cannot catch a transposition inside either run. For example,
     * swapping copyLayout and feedbackLayout compiles but makes each field point at the other row,
     * so listeners and visibility changes land on the wrong entry.
     */
    public SettingsBinding(ScrollView rootView, FancyButton fancyButton, AppCompatImageView syncIcon, AppCompatImageView vipIcon, LinearLayoutCompat aboutLayout, LinearLayoutCompat autoSyncLayout, LinearLayoutCompat rechargeLayout, LinearLayoutCompat languageLayout, LinearLayoutCompat loginLayout, LinearLayoutCompat vipLayout, LinearLayoutCompat privacySecurityLayout, LinearLayoutCompat privacyLayout, LinearLayoutCompat copyLayout, LinearLayoutCompat feedbackLayout, LinearLayoutCompat serverLayout, LinearLayoutCompat userInfoLayout, LinearLayoutCompat helpLayout, ProgressBar storageProgress, AppCompatTextView nameText, AppCompatTextView cacheSizeText, AppCompatTextView copyText, AppCompatTextView storageText, AppCompatTextView vipText, AppCompatTextView vipHintText) {
        this.rootView = rootView;
        this.fancyButton = fancyButton;
        this.syncIcon = syncIcon;
        this.vipIcon = vipIcon;
        this.aboutLayout = aboutLayout;
        this.autoSyncLayout = autoSyncLayout;
        this.rechargeLayout = rechargeLayout;
        this.languageLayout = languageLayout;
        this.loginLayout = loginLayout;
        this.vipLayout = vipLayout;
        this.privacySecurityLayout = privacySecurityLayout;
        this.privacyLayout = privacyLayout;
        this.copyLayout = copyLayout;
        this.feedbackLayout = feedbackLayout;
        this.serverLayout = serverLayout;
        this.userInfoLayout = userInfoLayout;
        this.helpLayout = helpLayout;
        this.storageProgress = storageProgress;
        this.nameText = nameText;
        this.cacheSizeText = cacheSizeText;
        this.copyText = copyText;
        this.storageText = storageText;
        this.vipText = vipText;
        this.vipHintText = vipHintText;
    }

    /**
     * Returns the stored ScrollView unchanged; no view is created or looked up on this call.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
