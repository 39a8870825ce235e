/*
 * Renders the settings screen. When signed in it shows the user's name, VIP status, storage use
 * and remaining duration; when signed out it shows a login row. Other rows open screens, toggle
 * auto sync or copy a text. inflateBinding must run before initView, which wires every row's click
 * to onClick and fills the views through refreshUserInfo and refreshSyncIcon. Both refresh methods
 * read state through the presenter, onEmptyData re-runs the user refresh, and a lifecycle observer
 * sets the status bar colour each time the fragment resumes.
 */
package com.ws.bravovo.mvp.view.fragment;

import com.ws.bravovo.R;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.mvp.view.activity.AboutUsActivity;
import com.ws.bravovo.mvp.view.activity.LanguageSettingsActivity;
import com.ws.bravovo.mvp.view.activity.PrivacyAndSecurityActivity;
import com.ws.bravovo.mvp.view.activity.RechargeCardActivity;
import com.ws.bravovo.mvp.view.activity.SuggestionsAndFeedbackActivity;
import com.ws.bravovo.mvp.view.activity.UserInfoActivity;
import com.ws.bravovo.mvp.view.activity.UsingHelpActivity;
import com.ws.bravovo.mvp.view.activity.VIPActivity;
import com.ws.bravovo.mvp.view.activity.WebViewActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import databinding.SettingsBinding;

import app.misc.TimeUtils;

import app.presenter.EmptyPresenter;

import app.ui.BaseFragment;

import app.util.ViewUtils;


/**
 * The fragment itself is the click listener for all rows, so onClick tells them apart by comparing
 * the clicked view with the binding's fields.
 */
public class SettingsFragment extends BaseFragment<SettingsBinding, EmptyPresenter> {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Inner, non-static class so it can reach the enclosing fragment's activity; one instance is
     * registered in initView.
     */
    public class SettingsFragmentLifecycleObserver implements LifecycleObserver {
        /**
         * Runs on every ON_RESUME, so the colour is set again each time the fragment returns to
         * the foreground.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void setStatusBarColor() {
            Activity activity = SettingsFragment.this.getActivity();
            // getActivity() is null while the fragment is not attached, and the colour change is
            // then skipped.
            if (activity != null) {
                activity.getWindow().setStatusBarColor(ViewUtils.getColor(R.color.status_bar_settings));
            }
        }
    }

    @Override
    public void initView() {
        // If the lifecycle is already resumed when the observer is added, the lifecycle registry
        // delivers ON_RESUME to it at once, so the colour is set either way.
        getLifecycle().addObserver(new SettingsFragmentLifecycleObserver());
        // Both refreshes write into binding, so inflateBinding must have run first.
        refreshUserInfo();
        refreshSyncIcon();
        // Holds all 13 clickable rows; the loop bound below must match the array size when rows
        // are added or removed.
        View[] views = new View[13];
        views[0] = binding.loginLayout;
        views[1] = binding.userInfoLayout;
        views[2] = binding.vipLayout;
        views[3] = binding.rechargeLayout;
        views[4] = binding.languageLayout;
        views[5] = binding.autoSyncLayout;
        views[6] = binding.helpLayout;
        views[7] = binding.feedbackLayout;
        views[8] = binding.privacyLayout;
        views[9] = binding.serverLayout;
        views[10] = binding.aboutLayout;
        views[11] = binding.copyLayout;
        views[12] = binding.privacySecurityLayout;
        // Every row gets this fragment as its listener, and onClick then picks the action.
        for (int i = 0; i < 13; i++) {
            views[i].setOnClickListener(this);
        }
    }

    /**
     * Looks up each required child in a fixed order and stops at the first missing one. id always
     * holds the id of the latest lookup, so the exception below names exactly the view that was
     * not found. For example, if vip_icon is missing, id is R.id.vip_icon and the remaining
     * lookups are skipped.
     */
    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated against the container for its layout parameters but not attached to it.
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        int id = R.id.fancy_button;
        FancyButton fancyButton = ViewBindings.findChildViewById(root, id);
        // The nesting order decides which view is reported when several are absent: the first one
        // looked up wins.
        if (fancyButton != null) {
            id = R.id.sync_icon;
            AppCompatImageView syncIcon = ViewBindings.findChildViewById(root, id);
            if (syncIcon != null) {
                id = R.id.vip_icon;
                AppCompatImageView vipIcon = ViewBindings.findChildViewById(root, id);
                if (vipIcon != null) {
                    id = R.id.about_layout;
                    LinearLayoutCompat aboutLayout = ViewBindings.findChildViewById(root, id);
                    if (aboutLayout != null) {
                        id = R.id.auto_sync_layout;
                        LinearLayoutCompat autoSyncLayout = ViewBindings.findChildViewById(root, id);
                        if (autoSyncLayout != null) {
                            id = R.id.recharge_layout;
                            LinearLayoutCompat rechargeLayout = ViewBindings.findChildViewById(root, id);
                            if (rechargeLayout != null) {
                                id = R.id.language_layout;
                                LinearLayoutCompat languageLayout = ViewBindings.findChildViewById(root, id);
                                if (languageLayout != null) {
                                    id = R.id.login_layout;
                                    LinearLayoutCompat loginLayout = ViewBindings.findChildViewById(root, id);
                                    if (loginLayout != null) {
                                        id = R.id.vip_layout;
                                        LinearLayoutCompat vipLayout = ViewBindings.findChildViewById(root, id);
                                        if (vipLayout != null) {
                                            id = R.id.privacy_security_layout;
                                            LinearLayoutCompat privacySecurityLayout = ViewBindings.findChildViewById(root, id);
                                            if (privacySecurityLayout != null) {
                                                id = R.id.privacy_layout;
                                                LinearLayoutCompat privacyLayout = ViewBindings.findChildViewById(root, id);
                                                if (privacyLayout != null) {
                                                    id = R.id.copy_layout;
                                                    LinearLayoutCompat copyLayout = ViewBindings.findChildViewById(root, id);
                                                    if (copyLayout != null) {
                                                        id = R.id.feedback_layout;
                                                        LinearLayoutCompat feedbackLayout = ViewBindings.findChildViewById(root, id);
                                                        if (feedbackLayout != null) {
                                                            id = R.id.server_layout;
                                                            LinearLayoutCompat serverLayout = ViewBindings.findChildViewById(root, id);
                                                            if (serverLayout != null) {
                                                                id = R.id.user_info_layout;
                                                                LinearLayoutCompat userInfoLayout = ViewBindings.findChildViewById(root, id);
                                                                if (userInfoLayout != null) {
                                                                    id = R.id.help_layout;
                                                                    LinearLayoutCompat helpLayout = ViewBindings.findChildViewById(
                                                                        root, id);
                                                                    if (helpLayout != null) {
                                                                        id = R.id.storage_progress;
                                                                        ProgressBar storageProgress = ViewBindings.findChildViewById(root,
                                                                            id);
                                                                        if (storageProgress != null) {
                                                                            id = R.id.name_text;
                                                                            AppCompatTextView nameText = ViewBindings.findChildViewById(
                                                                                root, id);
                                                                            if (nameText != null) {
                                                                                id = R.id.cache_size_text;
                                                                                AppCompatTextView cacheSizeText = ViewBindings.findChildViewById(
                                                                                    root, id);
                                                                                if (cacheSizeText != null) {
                                                                                    id = R.id.detail_text;
                                                                                    AppCompatTextView copyText = ViewBindings.findChildViewById(
                                                                                        root, id);
                                                                                    if (copyText != null) {
                                                                                        id = R.id.summary_text;
                                                                                        AppCompatTextView storageText = ViewBindings.findChildViewById(
                                                                                            root, id);
                                                                                        if (storageText != null) {
                                                                                            id = R.id.vip_text;
                                                                                            AppCompatTextView vipText = ViewBindings.findChildViewById(
                                                                                                root, id);
                                                                                            if (vipText != null) {
                                                                                                id = R.id.vip_hint_text;
                                                                                                AppCompatTextView vipHintText = ViewBindings.findChildViewById(
                                                                                                    root, id);
                                                                                                if (vipHintText != null) {
                                                                                                    // Reached only when all 23 children were found; the
                                                                                                    // root itself is cast to ScrollView, so the layout's
                                                                                                    // root must be one.
                                                                                                    binding = new SettingsBinding(
                                                                                                        (ScrollView) root, //
                                                                                                        fancyButton, //
                                                                                                        syncIcon, //
                                                                                                        vipIcon, //
                                                                                                        aboutLayout, //
                                                                                                        autoSyncLayout, //
                                                                                                        rechargeLayout, //
                                                                                                        languageLayout, //
                                                                                                        loginLayout, //
                                                                                                        vipLayout, //
                                                                                                        privacySecurityLayout, //
                                                                                                        privacyLayout, //
                                                                                                        copyLayout, //
                                                                                                        feedbackLayout, //
                                                                                                        serverLayout, //
                                                                                                        userInfoLayout, //
                                                                                                        helpLayout, //
                                                                                                        storageProgress, //
                                                                                                        nameText, //
                                                                                                        cacheSizeText, //
                                                                                                        copyText, //
                                                                                                        storageText, //
                                                                                                        vipText, //
                                                                                                        vipHintText);
                                                                                                    // Returning here skips the failure path below.
                                                                                                    return;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows the on or off sync icon from the stored AUTO_SYNC_SWITCH flag; called from initView
     * and after each toggle in onClick.
     */
    public final void refreshSyncIcon() {
        // The default of true means a user who never toggled sees auto sync as on, and onClick
        // reads with the same default, so its first tap turns sync off.
        boolean autoSync = presenter.model.preferencesHelper.preferences.getBoolean("AUTO_SYNC_SWITCH", true);
        binding.syncIcon.setImageResource(autoSync ? R.drawable.ic_auto_sync_on : R.drawable.ic_auto_sync_off);
    }

    /**
     * Chooses between the signed-out and signed-in layouts from presenter.isLoggedIn(), and when
     * signed in fills every field from one UserInfo. The formatting below uses the default locale,
     * hence the suppressed lint warning; in a locale with a decimal comma the text reads like
     * 1,50GB.
     */
    @SuppressLint("DefaultLocale")
    public final void refreshUserInfo() {
        if (!presenter.isLoggedIn()) {
            // Signed out: the login row replaces the user row, the VIP row stays visible, and the
            // duration text is cleared so no earlier value remains.
            binding.loginLayout.setVisibility(View.VISIBLE);
            binding.userInfoLayout.setVisibility(View.GONE);
            binding.vipLayout.setVisibility(View.VISIBLE);
            binding.cacheSizeText.setText(null);
        } else {
            binding.loginLayout.setVisibility(View.GONE);
            binding.userInfoLayout.setVisibility(View.VISIBLE);
            // getUserInfo is read only after the login check passes; the same object supplies
            // every field below.
            UserInfo info = presenter.getUserInfo();
            binding.nameText.setText(info.getName());
            // There are three VIP states. An active VIP gets the icon, the end date and a hidden
            // VIP row. A non-VIP with no end date gets a hidden icon and a fixed text.
            // Any other non-VIP gets a different icon with the end date. The VIP row stays visible
            // in both non-VIP cases.
            if (info.isVip()) {
                // Visibility is set explicitly because an earlier refresh in the no-end-date case
                // may have set the icon to GONE.
                binding.vipIcon.setVisibility(View.VISIBLE);
                binding.vipIcon.setImageResource(R.drawable.ic_vip_active);
                binding.vipText.setTextColor(ViewUtils.getColor(R.color.text_vip_gold));
                binding.vipText.setText(StringUtils.getString(R.string.vip_expire_date, info.getVipEndAt()));
                // The VIP row is hidden for an active VIP; onClick would not open the VIP screen
                // for one either.
                binding.vipLayout.setVisibility(View.GONE);
            } else {
                // Null, empty and whitespace-only end dates all count as no end date.
                boolean isEmpty = StringUtils.isTrimEmpty(info.getVipEndAt());
                if (isEmpty) {
                    binding.vipIcon.setVisibility(View.GONE);
                    binding.vipText.setTextColor(ViewUtils.getColor(R.color.text_secondary));
                    binding.vipText.setText(R.string.vip_not_opened);
                } else {
                    binding.vipIcon.setImageResource(R.drawable.ic_vip_expired);
                    // Shown again here for the same reason as in the active branch.
                    binding.vipIcon.setVisibility(View.VISIBLE);
                    binding.vipText.setTextColor(ViewUtils.getColor(R.color.text_secondary));
                    binding.vipText.setText(StringUtils.getString(R.string.vip_expire_date, info.getVipEndAt()));
                }
                // Keeping the row visible lets a non-VIP tap it to reach the VIP screen after
                // onClick's login and network checks.
                binding.vipLayout.setVisibility(View.VISIBLE);
            }
            // Both sizes are taken as doubles, so the percentage and unit arithmetic below is
            // floating point.
            double totalSpace = info.getTotalSpace();
            double usedSpace = info.getUsedSpace();
            // The bar shows used as a share of total, in percent, whatever their size in bytes.
            binding.storageProgress.setMax(100);
            // The percentage is truncated, not rounded: 1 used of 3 total gives 33.33, shown as
            // 33.
            binding.storageProgress.setProgress((int) (usedSpace * 100 / totalSpace));
            // The unit is picked from the total space: B, KB, MB or GB.
            String usage;
            // The thresholds are powers of 1024: below 1024 bytes, below 1024 squared
            // (1.048576E06), below 1024 cubed (1.073741824E09), else GB. The used value is scaled
            // by the total's unit, so a small use of a large quota can read 0.00GB.
            if (totalSpace < 1024.0) {
                usage = String.format("%.2fB", usedSpace) + "/" + String.format("%.2fB", totalSpace);
            } else if (totalSpace < 1.048576E06) {
                usage = String.format("%.2fKB", usedSpace / 1024.0) + "/" + String.format("%.2fKB", totalSpace / 1024.0);
            } else if (totalSpace < 1.073741824E09) {
                usage = String.format("%.2fMB", usedSpace / 1.048576E06) + "/" + String.format("%.2fMB", totalSpace / 1.048576E06);
            } else {
                // Example: a total of 5,368,709,120 and a used value of 1,610,612,736 give
                // 1.50GB/5.00GB.
                usage = String.format("%.2fGB", usedSpace / 1.073741824E09) + "/" + String.format("%.2fGB", totalSpace / 1.073741824E09);
            }
            // The combined used/total string is placed into the storage_used resource text.
            binding.storageText.setText(StringUtils.getString(R.string.storage_used, usage));
            // Shows the remaining duration, formatted by TimeUtils with its flag set to true, in
            // the same view that is cleared when signed out.
            binding.cacheSizeText.setText(StringUtils.getString(R.string.remaining_duration, TimeUtils.formatSecondsWithHours(info.getDuration(), true)));
        }
    }

    /**
     * When this callback runs, the user section is rebuilt from the presenter's current state.
     */
    @Override
    public void onEmptyData() {
        refreshUserInfo();
    }

    /**
     * Dispatches by identity against the binding's fields; a view not listed does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.loginLayout) {
            // The login row only calls requireLogin, and its result is not used here.
            requireLogin();
        } else if (v == binding.userInfoLayout) {
            // The user row is only visible when signed in, so it opens the profile screen without
            // a login check.
            com.blankj.utilcode.util.ActivityUtils.startActivity(UserInfoActivity.class);
        } else if (v == binding.vipLayout) {
            // The checks run left to right and stop at the first false: login, then network, then
            // VIP status. getUserInfo is therefore read only for a signed-in user, and an active
            // VIP never reaches the VIP screen.
            if (requireLogin() && checkNetwork() && !presenter.getUserInfo().isVip()) {
                com.blankj.utilcode.util.ActivityUtils.startActivity(VIPActivity.class);
            }
        } else if (v == binding.rechargeLayout) {
            // Recharge needs login but, unlike the VIP row, no network check.
            if (requireLogin()) {
                com.blankj.utilcode.util.ActivityUtils.startActivity(RechargeCardActivity.class);
            }
        } else if (v == binding.languageLayout) {
            // The language, help, feedback, about and privacy-and-security rows open their screens
            // with no login or network check.
            com.blankj.utilcode.util.ActivityUtils.startActivity(LanguageSettingsActivity.class);
        } else if (v == binding.autoSyncLayout) {
            // Toggle: read with the same default of true, invert, save, then redraw the icon so it
            // matches the stored value.
            boolean autoSync = !presenter.model.preferencesHelper.preferences.getBoolean("AUTO_SYNC_SWITCH", true);
            presenter.model.preferencesHelper.preferences.put("AUTO_SYNC_SWITCH", autoSync);
            refreshSyncIcon();
        } else if (v == binding.helpLayout) {
            com.blankj.utilcode.util.ActivityUtils.startActivity(UsingHelpActivity.class);
        } else if (v == binding.feedbackLayout) {
            com.blankj.utilcode.util.ActivityUtils.startActivity(SuggestionsAndFeedbackActivity.class);
        } else if (v == binding.privacyLayout) {
            // Both agreement rows open WebViewActivity with the EXTRA_TITLE and EXTRA_LINK keys it
            // reads; the title comes from a string resource.
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_TITLE", StringUtils.getString(R.string.title_privacy_policy));
            bundle.putString("EXTRA_LINK", "https://www.agreements.example/agreement/store/privacy_user.v2.html");
            // The bundle is passed to the started activity as its extras, where
            // WebViewActivity.initViews reads it.
            com.blankj.utilcode.util.ActivityUtils.startActivity(bundle, WebViewActivity.class);
        } else if (v == binding.serverLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_TITLE", StringUtils.getString(R.string.title_user_agreement));
            bundle.putString("EXTRA_LINK", "https://www.agreements.example/agreement/store/server_user.v2.html");
            com.blankj.utilcode.util.ActivityUtils.startActivity(bundle, WebViewActivity.class);
        } else if (v == binding.copyLayout) {
            // Copies whatever text the copy row's text view currently shows, then confirms with a
            // toast.
            com.blankj.utilcode.util.ClipboardUtils.copyText(binding.copyText.getText());
            showToastRes(R.string.toast_copied);
        } else if (v == binding.aboutLayout) {
            com.blankj.utilcode.util.ActivityUtils.startActivity(AboutUsActivity.class);
        } else if (v == binding.privacySecurityLayout) {
            com.blankj.utilcode.util.ActivityUtils.startActivity(PrivacyAndSecurityActivity.class);
        }
    }
}
