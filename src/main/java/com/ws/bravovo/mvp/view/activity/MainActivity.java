/*
 * Hosts the two-page home screen and the sign-in flows that start from it. initViews puts a
 * documents page at index 0 and a settings page at index 1 in a ViewPager2, and recolours the two
 * tab buttons whenever a page is selected. Sign-in needs its calls in order: onAuthKeysStored
 * creates authHelper from a key kept in preferences; onLoginRequested then opens the one-key page
 * or falls back to LoginActivity; onUserLoaded or onWechatAuthResult finish the login through
 * presenter. authHelper, authAvailable and privacyChecked hold the state these steps share, and
 * they are public, so the listeners given this activity can reach them.
 */
package com.ws.bravovo.mvp.view.activity;

import com.blankj.utilcode.util.KeyboardUtils;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.StringUtils;

import com.blankj.utilcode.util.ActivityUtils;

import app.rx.RxTransformers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.NavButtonHeightEvent;
import com.ws.bravovo.event.ToTopEvent;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.mvp.view.fragment.SettingsFragment;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.wxapi.WXEntryActivity;

import app.misc.RxBus;

import view.MainView;

import databinding.ActivityMainBinding;

import app.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import app.bravovo.listener.EnvCheckAuthListener;
import app.bravovo.listener.LoginAuthListener;

import org.json.JSONObject;

import presenter.ConfigLoadFunction;
import app.presenter.ResultReloadObserver;
import app.presenter.MainPresenter;
import app.presenter.MainLoginTokenFunc;
import app.presenter.ConfigKeysMapper;
import app.presenter.FileDeleteMapper;
import app.presenter.UserInfoRefreshObserver;
import app.presenter.WechatLoginFunc;
import app.presenter.MainUserInfoSubscriber;
import app.presenter.AccessTokenFunc;

import io.reactivex.Observable;


import app.util.ViewUtils;


import androidx.work.WorkManager;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainPresenter> implements MainView {

    /**
     * Created only in onAuthKeysStored. Every sign-in method below dereferences it, so it must run
     * before them.
     */
    public PhoneNumberAuthHelper authHelper;
    /**
     * Replaced with a new LoginAuthListener on each one-key attempt in onLoginRequested.
     */
    public TokenResultListener tokenListener;
    public TokenResultListener envCheckListener;
    /**
     * This flag switches onLoginRequested between the one-key page and LoginActivity.
     */
    public boolean authAvailable = true;
    /**
     * Starts unchecked and follows the checkbox through the 700003 click event. It is read when
     * the WeChat button is tapped and when the next auth page is built through setPrivacyState, so
     * the box keeps its last state across attempts.
     */
    public boolean privacyChecked = false;
    public List<Fragment> fragments;
    public static final int DEFAULT_TAB_INDEX = 0;
    static {
        // Loads the native library when the class loads. Without it, the stringFromJNI call in
        // initViews would fail with UnsatisfiedLinkError.
        System.loadLibrary("recorder");
    }

    /**
     * A selected tab gets the selected icon and the text_link colour; an unselected tab gets the
     * unselected icon and text_primary. onPageSelected calls this together with
     * updateSettingsTabState, passing opposite flags, so exactly one tab looks active.
     */
    public static void updateHomeTabState(MainActivity activity, boolean isSelected) {
        activity.binding.homeButton.setIconResource(ViewUtils.getDrawable(
                isSelected ? R.drawable.ic_tab_home_selected : R.drawable.ic_tab_home_unselected));
        activity.binding.homeButton.setTextColor(ViewUtils.getColor(
                isSelected ? R.color.text_link : R.color.text_primary));
    }

    public static void updateSettingsTabState(MainActivity activity, boolean isSelected) {
        activity.binding.settingsButton.setIconResource(ViewUtils.getDrawable(
                isSelected ? R.drawable.ic_tab_settings_selected : R.drawable.ic_tab_settings_unselected));
        activity.binding.settingsButton.setTextColor(ViewUtils.getColor(
                isSelected ? R.color.text_link : R.color.text_primary));
    }

    /**
     * Added in initViews, so it reacts to the first resume and to every later one.
     */
    public class MainLifecycleObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void getUserInfo() {
            // A signed-out user triggers no request. Otherwise user info is fetched again on each
            // resume, and the subscription is handed to presenter.addDisposable like the other
            // streams in this class.
            if (presenter.isLoggedIn()) {
                presenter.addDisposable(presenter.model.fetchUserInfo()
                        .compose(RxTransformers.handleResult())
                        .compose(RxTransformers.ioToMain())
                        .subscribeWith(new UserInfoRefreshObserver(presenter, presenter.view)));
            }
        }
    }

    @Override
    public void initViews() {
        LogUtils.d(stringFromJNI());
        // Runs on every layout pass of the navigation bar and is never removed. Each pass posts
        // the bar's current height to RxBus, including repeats of the same height.
        binding.navigationBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RxBus.Holder.INSTANCE.subject.onNext(new NavButtonHeightEvent(binding.navigationBar.getHeight()));
            }
        });
        getLifecycle().addObserver(new MainLifecycleObserver());
        fragments = new ArrayList<>();
        Bundle documentsArgs = new Bundle();
        Fragment documentsFragment = new DocumentsFragment();
        documentsFragment.setArguments(documentsArgs);
        // Index 0 is documents and 1 is settings. onPageSelected, onClick and onNewData rely
        // on these positions.
        fragments.add(0, documentsFragment);
        Bundle settingsArgs = new Bundle();
        Fragment settingsFragment = new SettingsFragment();
        settingsFragment.setArguments(settingsArgs);
        fragments.add(1, settingsFragment);
        // The limit equals the page count, so both pages stay created. Swiping is off, so pages
        // change only through the nav buttons and onNewData.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setUserInputEnabled(false);
        // createFragment hands back the instances held in fragments rather than new ones. The
        // adapter's pages therefore follow that list's order and size.
        binding.viewPager.setAdapter(new FragmentStateAdapter((FragmentActivity) context) {

            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The soft keyboard is closed on every page change, so input opened on one page
                // does not stay over the other.
                if (KeyboardUtils.isSoftInputVisible((Activity) context)) {
                    KeyboardUtils.hideSoftInput((Activity) context);
                }
                // Only positions 0 and 1 are handled. A third page would leave both tab buttons as
                // they were.
                if (position == 0) {
                    updateHomeTabState(MainActivity.this, true);
                    updateSettingsTabState(MainActivity.this, false);
                } else if (position == 1) {
                    updateHomeTabState(MainActivity.this, false);
                    updateSettingsTabState(MainActivity.this, true);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
        // Loads configuration once when the views are set up. The stream starts from a single
        // item, and its result goes to ResultReloadObserver together with presenter.view.
        presenter.addDisposable(Observable.just(1)
                .flatMap(new ConfigLoadFunction(presenter))
                .compose(RxTransformers.handleResult())
                .map(new ConfigKeysMapper(presenter))
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new ResultReloadObserver(presenter, presenter.view)));
        // Registers this activity as the click handler for both tab buttons. onClick below decides
        // which page to show.
        setClickListeners(binding.homeButton, binding.settingsButton);
        // Observe the version update work info.
        WorkManager.getInstance(context)
                .getWorkInfosByTagLiveData("TAG_VERSION_UPDATE_WORKER")
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        List list = (List) o;
                        if (!StringUtils.isTrimEmpty(presenter.model.preferencesHelper.preferences.getString("VERSION_UPDATE_WORKER_UUID"))
                                && list != null) {
                            list.size();
                        }
                    }
                });
        // A one-shot stream started from a single item, run through FileDeleteMapper. subscribe()
        // is given no handlers.
        presenter.addDisposable(Observable.just(1)
                .map(new FileDeleteMapper(presenter))
                .compose(RxTransformers.ioToMain())
                .subscribe());
    }

    @Override
    public void initBinding() {
        // The layout is inflated with no parent. The root must be a LinearLayoutCompat, because
        // the binding below casts it to one.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // id always holds the ID of the next view being looked up. If that lookup returns null,
        // the exception below names it; for example, if home_button is found but settings_button
        // is not, the message names settings_button.
        int id = R.id.home_button;
        FancyButton homeButton = (FancyButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.home_button);
        if (homeButton != null) {
            id = R.id.settings_button;
            FancyButton settingsButton = (FancyButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.settings_button);
            if (settingsButton != null) {
                id = R.id.navigation_bar;
                LinearLayoutCompat navigationBar = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.navigation_bar);
                if (navigationBar != null) {
                    id = R.id.view_pager;
                    ViewPager2 viewPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.view_pager);
                    if (viewPager != null) {
                        // binding is set only after all four views are found. Any gap instead
                        // throws NullPointerException, so later code never sees a partly filled
                        // binding.
                        binding = new ActivityMainBinding((LinearLayoutCompat) view, homeButton, settingsButton, navigationBar, viewPager);
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void configureAuthPage() {
        // The listener reads the payload as JSON. If parsing fails it uses an empty object, so any
        // getString or getBoolean in the switch throws, and the second catch swallows that.
        authHelper.setUIClickListener((code, context, jsonString) -> {
            JSONObject object;
            try {
                object = new JSONObject(jsonString);
            } catch (Exception e) {
                object = new JSONObject();
                e.printStackTrace();
            }
            try {
                switch (code) {
                    // 点击运营商协议
                    case "700004":
                        LogUtils.d("点击协议，" + "name: " + object.getString("name") + ", url: " + object.getString("url"));
                        break;
                    // 运营商协议勾选框状态
                    case "700003":
                        LogUtils.d("checkbox 状态变为" + object.getBoolean("isChecked"));
                        // 保存勾选状态，用于登录按钮点击时处理
                        privacyChecked = object.getBoolean("isChecked");
                        break;
                    // 一键登录按钮
                    case "700002":
                        // 未勾选协议checkbox
                        if (!object.getBoolean("isChecked")) {
                            showCenterToast(R.string.toast_agree_agreement_first);
                        }
                        break;
                    // 返回按钮
                    case "700000":
                        LogUtils.d("点击了授权页默认返回按钮");
                        break;
                    // 其他登录方式
                    case "700001":
                        LogUtils.d("点击了授权页默认切换其他登录方式");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Old registrations are removed before adding the layout, because configureAuthPage runs
        // again on every onLoginRequested. Without this, the configs would pile up.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        authHelper.addAuthRegisterXmlConfig(
                new AuthRegisterXmlConfig.Builder()
                    .setLayout(R.layout.layout_one_key_login, new AbstractPnsViewDelegate() {
                        @Override
                        public void onViewCreated(View view) {
                            // 点击返回按钮回到登录页面
                            findViewById(R.id.bv_back).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The back button opens LoginActivity, clears the auth
                                    // listener and then closes the page. The listener is cleared
                                    // before quitting, the same order used in
                                    // closeOneKeyLoginPage.
                                    ActivityUtils.startActivity(LoginActivity.class);
                                    authHelper.setAuthListener(null);
                                    authHelper.quitLoginPage();
                                }
                            });
                            // 未勾选协议时提示勾选
                            findViewById(R.id.btn_wx_login).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The WeChat button never starts a WeChat login from this
                                    // page. It only shows one of two toasts, depending on
                                    // privacyChecked.
                                    if (!privacyChecked) {
                                        showCenterToast(R.string.toast_agree_agreement_first);
                                    } else {
                                        showToastRes(R.string.toast_wechat_login_not_supported);
                                    }
                                }
                            });
                        }
                }).build());
        // 3: 跟随前一个页面的方向，7: 传感器竖屏
        int orientation = 7;
        // Only API level 26, Android 8.0, gets orientation 3. Every other level keeps 7.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = 3;
        }
        AuthUIConfig config = new AuthUIConfig.Builder()
                .setAuthPageActIn("activity_auth_in", "activity_login_out")
                .setAuthPageActOut("activity_login_in", "activity_auth_out")
                .setScreenOrientation(orientation)
                .setStatusBarColor(ViewUtils.getColor(R.color.status_bar_default))
                .setLightColor(true).setNavColor(ViewUtils.getColor(R.color.status_bar_default))
                .setNavText(StringUtils.getString(R.string.one_key_login_title))
                .setNavTextColor(ViewUtils.getColor(R.color.text_primary))
                .setNavTextSize(20)
                .setNavReturnImgPath("icon_arrow_left_black")
                .setWebNavColor(ViewUtils.getColor(R.color.status_bar_default))
                .setWebNavTextColor(ViewUtils.getColor(R.color.text_primary))
                .setWebNavTextSize(20)
                .setWebNavReturnImgPath("icon_arrow_left_black")
                .setPageBackgroundPath("bg_one_key_login")
                .setLogoHidden(false)
                .setLogoImgPath("icon_logo")
                .setLogoWidth(80)
                .setLogoHeight(80)
                .setSloganTextColor(ViewUtils.getColor(R.color.text_secondary))
                .setSloganTextSize(15)
                .setNumberColor(ViewUtils.getColor(R.color.text_primary))
                .setNumberSize(25)
                .setLogBtnBackgroundPath("selector_btn_cyan")
                .setLogBtnTextColor(ViewUtils.getColor(R.color.status_bar_default))
                .setLogBtnTextSize(18)
                .setLogBtnToastHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyOffsetY(352)
                .setCheckboxHidden(false)
                .setCheckedImgPath("icon_checked")
                .setUncheckedImgPath("icon_unchecked")
                // 按当前勾选状态初始化协议勾选框
                .setPrivacyState(privacyChecked)
                .setAppPrivacyColor(ViewUtils.getColor(R.color.text_hint), ViewUtils.getColor(R.color.text_link))
                .setPrivacyTextSize(12)
                .setPrivacyBefore(StringUtils.getString(R.string.one_key_login_privacy_before))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyOne(StringUtils.getString(R.string.one_key_login_user_agreement), "https://www.filerecorder.example/agreement/vivo/server_user.v2.html")
                .setAppPrivacyTwo(StringUtils.getString(R.string.one_key_login_privacy_policy), "https://www.filerecorder.example/agreement/vivo/privacy_user.v2.html")
                .setPrivacyEnd("。")
                .create();
        // Applied on every call, so each one-key attempt uses the current privacyChecked value and
        // freshly read colours and strings.
        authHelper.setAuthUIConfig(config);

    }

    @Override
    public void onAuthKeysStored() {
        // The environment-check listener receives this activity, and authHelper is created around
        // that listener.
        this.envCheckListener = new EnvCheckAuthListener(this);
        this.authHelper = PhoneNumberAuthHelper.getInstance(context, envCheckListener);
        String authSdkInfo = presenter.model.preferencesHelper.preferences.getString("ALIYUN_ONE_KEY_LOGIN_KEY");
        // The stored key is passed to the helper before checkEnvAvailable, so the check runs with
        // it.
        authHelper.setAuthSDKInfo(authSdkInfo);
        authHelper.checkEnvAvailable(2);
    }

    @Override
    public void onOneKeyLoginFailed() {
        // Unlike closeOneKeyLoginPage, this quits the page without first clearing the auth
        // listener.
        ActivityUtils.startActivity(LoginActivity.class);
        showToastRes(R.string.toast_one_key_login_failed);
        authHelper.quitLoginPage();
    }

    @Override
    public void onLoginRequested() {
        // The loader is hidden here only on the fallback and exception paths. On the one-key path
        // it stays visible after getLoginToken is called.
        showLoading(R.string.loading_please_wait);
        try {
            // This path needs authHelper. If onAuthKeysStored has not run, the
            // NullPointerException is caught below and the user is sent to LoginActivity.
            if (authAvailable) {
                configureAuthPage();
                // 拉起授权页面
                this.tokenListener = new LoginAuthListener(this);
                authHelper.setAuthListener(tokenListener);
                authHelper.getLoginToken(context, 5000);
            } else {
                hideLoading();
                authHelper.setAuthListener(null);
                ActivityUtils.startActivity(LoginActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    @Override
    public void onUserLoaded(UserInfo info) {
        // 比对当前登录帐号数据和本地已有帐号数据
        UserInfo userInfo = presenter.getUserInfo();
        String oldUserID = userInfo.getUserID();
        String newUserID = info.getUserID();
        // 本地帐号为空或没变化时直接处理，否则弹出提示框
        if (StringUtils.isTrimEmpty(oldUserID) || oldUserID.equals(newUserID)) {
            presenter.applyLoginState(false, info);
        } else {
            String newName = info.getName();
            String oldName = userInfo.getName();
            MessageDialog dialog = new MessageDialog(context);
            dialog.setMessage(StringUtils.getString(R.string.login_user_changed_confirm, newName, oldName));
            dialog.setSecondButtonText(R.string.button_text_continue_login);
            // Closing the dialog any other way applies nothing, so the local account stays as it
            // was.
            dialog.secondListener = () -> {
                presenter.applyLoginState(true, info);
            };
            dialog.show();
        }
    }

    @Override
    public void onSearchModeChanged(boolean searchMode) {
        // The navigation bar is hidden while search mode is on. This also removes the
        // only way to switch pages, since swiping is disabled.
        binding.navigationBar.setVisibility(!searchMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNewData() {
        // Unlike tapping the home button, this only switches pages and never posts ToTopEvent.
        if (binding.viewPager.getCurrentItem() == 0) {
            return;
        }
        binding.viewPager.setCurrentItem(0);
    }

    @Override
    public void onWechatAuthResult(BaseResp resp) {
        // Nothing here runs, not even the toasts, while LoginActivity or UserInfoActivity is open:
        // they handle the answer themselves.
        if (ActivityUtils.isActivityExistsInStack(LoginActivity.class) || ActivityUtils.isActivityExistsInStack(UserInfoActivity.class)) {
            return;
        }
        // WXEntryActivity is finished for every result code, including ones the switch ignores.
        ActivityUtils.finishActivity(WXEntryActivity.class, false);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                showToastRes(R.string.toast_wechat_login_canceled);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                showToastRes(R.string.toast_wechat_auth_denied);
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Once WeChat auth succeeds, the one-key page is closed with its listener cleared
                // first, the same order used in closeOneKeyLoginPage.
                authHelper.setAuthListener(null);
                authHelper.quitLoginPage();
                // 用户同意共享个人信息
                String code = ((SendAuth.Resp) resp).code;
                // Exchanges the code for an access token using the stored app ID and secret. It
                // then logs in through the presenter's functions, checking the result after each
                // server step, and hands the user info to MainUserInfoSubscriber.
                presenter.addDisposable(presenter.model.getWechatAccessToken(
                                presenter.model.getWechatAppId(), presenter.model.getWechatAppSecret(), code)
                        .flatMap(new AccessTokenFunc(presenter))
                        .flatMap(new WechatLoginFunc(presenter))
                        .compose(RxTransformers.handleResult())
                        .flatMap(new MainLoginTokenFunc(presenter))
                        .compose(RxTransformers.handleResult())
                        .compose(RxTransformers.ioToMain())
                        .subscribeWith(new MainUserInfoSubscriber(presenter, presenter.view)));
                break;
            default:
                break;
        }
    }

    @Override
    public void closeOneKeyLoginPage() {
        // The listener is cleared before quitting the page, so callbacks fired while the page
        // closes do not reach the old LoginAuthListener.
        authHelper.setAuthListener(null);
        authHelper.quitLoginPage();
    }

    @Override
    public void onLoginApplied() {
        showToastRes(R.string.toast_login_success);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Tapping home while already on page 0 posts ToTopEvent on RxBus. From any other page it
        // switches to page 0.
        if (view == binding.homeButton) {
            if (binding.viewPager.getCurrentItem() == 0) {
                RxBus.Holder.INSTANCE.subject.onNext(new ToTopEvent());
            } else {
                binding.viewPager.setCurrentItem(0);
            }
        } else if (view == binding.settingsButton) {
            // Tapping settings always selects page 1. Doing so while already there leaves the
            // pager where it is.
            binding.viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Implemented in the library loaded in the static block. initViews only writes its result to
     * the debug log.
     */
    public native String stringFromJNI();
}
