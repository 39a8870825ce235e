/*
 * Drives the login screen, which offers three ways to sign in: phone and password, phone and SMS
 * code, or WeChat authorization through the SDK. initBinding wires the views by hand. initViews
 * then sets up the WeChat API and broadcast receiver, the send-code countdown pipeline, and the
 * agreement text with its two clickable links, and shows password mode. Every login path first
 * requires the agreement box to be ticked. Each path builds an RxJava chain on the presenter's
 * model, and the disposable is handed to the presenter. The resulting user is checked in
 * onUserLoaded against the locally stored one before the presenter is told the outcome.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import app.rx.RxTransformers;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.wxapi.WXEntryActivity;

import app.dialog.MessageDialog;

import app.bravovo.listener.LoginRegisterReceiver;
import app.bravovo.listener.LoginSendCodeFunction;

import app.presenter.LoginRefreshMapper;
import app.presenter.UserInfoSubscriber;
import app.presenter.LoginPresenter;
import app.presenter.LoginTokenMapper;
import app.presenter.LoginSubscriber;
import app.presenter.WechatLoginMapper;
import app.presenter.UserInfoObserver;
import app.presenter.WechatTokenMapper;
import app.presenter.LoginTokenFunc;

import databinding.ActivityLoginBinding;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import app.recording.room.DispatchingCallback;

import toolbar.ToolbarBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;


import com.blankj.utilcode.util.RegexUtils;
import com.jakewharton.rxbinding3.view.RxView;

import app.util.ViewUtils;

import view.UserView;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginPresenter> implements UserView {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Created in initViews; the WeChat branch of onClick checks it for null before use.
     */
    public IWXAPI wxApi;
    public BroadcastReceiver receiver;
    /**
     * Holds LOGIN_MODE_PASSWORD or LOGIN_MODE_CODE; updateLoginModeUi and the login button branch
     * both switch on it.
     */
    public int loginMode;
    /**
     * Starts false, so both login buttons refuse to proceed until the user taps the agreement
     * button once.
     */
    public boolean agreementChecked = false;
    /**
     * Random state sent with the pending WeChat request. It is null when no request is
     * outstanding, and onWechatAuthResult only accepts a response whose state matches it.
     */
    private String authState;

    /**
     * Must be called after every change to agreementChecked; the flag and the icon are not
     * otherwise kept in step.
     */
    public final void updateAgreementIcon() {
        int iconRes = agreementChecked ? R.drawable.icon_checkbox_selected_circle : R.drawable.icon_checkbox_unselected_circle;
        binding.agreementButton.setIconResource(ViewUtils.getDrawable(iconRes));
    }

    /**
     * The blank check runs first so an empty field gets the "empty" message rather than the
     * "invalid" one; a phone that fails RegexUtils.isMobileSimple gets the invalid message. Each
     * failure shows its toast and returns false.
     */
    public final boolean validatePhone(String phone) {
        if (StringUtils.isTrimEmpty(phone)) {
            showToastRes(R.string.login_phone_empty);
            return false;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            showToastRes(R.string.login_phone_invalid);
            return false;
        }
        return true;
    }

    @Override
    public void onWechatAuthResult(BaseResp baseResp) {
        // The SDK callback screen is closed before the result code is examined, so it goes away
        // whatever the outcome.
        ActivityUtils.finishActivity(WXEntryActivity.class, false);
        // Only cancel, denied and OK are handled; any other error code falls through with no
        // message to the user.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            showToastRes(R.string.login_cancel);
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            showToastRes(R.string.login_denied);
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            final SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            // A response whose state differs from the one this activity generated, or one arriving
            // when no request is pending, is dropped without feedback.
            if (authState == null || !authState.equals(authResp.state)) {
                return;
            }
            // Cleared as soon as a match is accepted, so a second response carrying the same state
            // fails the check above.
            authState = null;
            final String code = authResp.code;
            // The authorization code is exchanged for a WeChat access token using the model's app
            // id and secret, then passed through the two WeChat mappers toward the app's own
            // login.
            Observable observable = presenter.model.getWechatAccessToken(presenter.model.getWechatAppId(),
                    presenter.model.getWechatAppSecret(), code)
                    .flatMap(new WechatTokenMapper(presenter)).flatMap(new WechatLoginMapper(presenter));
            // Each stage's result goes through handleResult before the next flatMap. ioToMain
            // moves delivery to the main thread for UserInfoObserver. The disposable is kept by
            // the presenter.
            presenter.addDisposable((Disposable) observable.compose(RxTransformers.handleResult())
                    .flatMap(new LoginTokenFunc(presenter)).compose(RxTransformers.handleResult())
                    .compose(RxTransformers.ioToMain())
                    .subscribeWith(new UserInfoObserver(presenter, presenter.view)));
        }
    }

    @Override
    public void onUserLoaded(UserInfo userInfo) {
        UserInfo localUserInfo = presenter.getUserInfo();
        String localUserId = localUserInfo.getUserID();
        String userId = userInfo.getUserID();
        // A switch prompt appears only when a non-blank local user id exists and differs from the
        // id just loaded. A first login, with a blank local id, goes straight to the else branch
        // with false.
        if (!StringUtils.isTrimEmpty(localUserId) && !localUserId.equals(userId)) {
            String userName = userInfo.getName();
            String localUserName = localUserInfo.getName();
            MessageDialog dialog = new MessageDialog(context);
            // Both names are formatted into the message: the incoming user first, then the local
            // one.
            dialog.setMessage(StringUtils.getString(R.string.login_user_changed_message, userName, localUserName));
            dialog.setSecondButtonText(R.string.label_button_confirm);
            dialog.secondListener = new MessageDialog.SecondClickListener() {
                @Override
                public void onClick() {
                    // This confirm path is the only place that passes true. Dismissing the dialog
                    // any other way never calls onLoginResult.
                    presenter.onLoginResult(true, userInfo);
                }
            };
            dialog.show();
        } else {
            presenter.onLoginResult(false, userInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews.
        unregisterReceiver(receiver);
    }

    @Override
    public void onLoginApplied() {
        finish();
        showToastRes(R.string.logout_message);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == toolbar.backButton) {
            finish();
        } else if (v == toolbar.toggleButton) {
            // Flips between the two modes; any other value is left unchanged, though
            // updateLoginModeUi is still called.
            if (loginMode == LOGIN_MODE_PASSWORD) {
                loginMode = LOGIN_MODE_CODE;
            } else if (loginMode == LOGIN_MODE_CODE) {
                loginMode = LOGIN_MODE_PASSWORD;
            }
            updateLoginModeUi();
        } else if (v == binding.loginButton) {
            // Checked before the mode branches, so neither the password nor the code request is
            // sent while the agreement is unticked.
            if (!agreementChecked) {
                showCenterToast(R.string.need_agree_agreement);
                return;
            }
            if (loginMode == LOGIN_MODE_PASSWORD) {
                final String phone = binding.phoneInput.getText().toString();
                final String password = binding.passwordInput.getText().toString();
                if (validatePhone(phone)) {
                    if (StringUtils.isTrimEmpty(password)) {
                        showToastRes(R.string.login_password_empty);
                    } else {
                        // Password login sends the phone and password along with the fixed
                        // "recording" value. The result passes through LoginTokenMapper, and
                        // LoginSubscriber receives the user.
                        Observable observable = presenter.model.httpHelper.apiService.loginByPassword(phone,
                                password, "recording");
                        presenter.addDisposable((Disposable) observable.compose(RxTransformers.handleResult())
                                .flatMap(new LoginTokenMapper(presenter)).compose(RxTransformers.handleResult())
                                .compose(RxTransformers.ioToMain())
                                .subscribeWith(new LoginSubscriber(presenter, presenter.view)));
                    }
                }
            } else if (loginMode == LOGIN_MODE_CODE) {
                final String phone = binding.phoneInput.getText().toString();
                final String code = binding.codeInput.getText().toString();
                if (validatePhone(phone)) {
                    if (StringUtils.isTrimEmpty(code)) {
                        showToastRes(R.string.login_code_empty);
                    } else {
                        // Code login sends "recording" first, then the phone and code. It
                        // continues through LoginRefreshMapper and ends in UserInfoSubscriber, a
                        // different chain from the password path.
                        Observable observable = presenter.model.httpHelper.apiService.loginByCode("recording",
                                phone, code);
                        presenter.addDisposable((Disposable) observable.compose(RxTransformers.handleResult())
                                .flatMap(new LoginRefreshMapper(presenter)).compose(RxTransformers.handleResult())
                                .compose(RxTransformers.ioToMain())
                                .subscribeWith(new UserInfoSubscriber(presenter, presenter.view)));
                    }
                }
            }
        } else if (v == binding.forgotPasswordButton) {
            ActivityUtils.startActivity(FindPasswordActivity.class);
        } else if (v == binding.registerButton) {
            ActivityUtils.startActivity(RegisterActivity.class);
        } else if (v == binding.wechatLoginButton) {
            // WeChat login has the same agreement gate as the login button.
            if (!agreementChecked) {
                showCenterToast(R.string.need_agree_agreement);
                return;
            }
            if (wxApi == null) {
                showToastRes(R.string.wechat_login_unavailable);
            } else if (!wxApi.isWXAppInstalled()) {
                showToastRes(R.string.wechat_not_installed);
            } else {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The random state is 130 bits rendered in base 32, so it is at most 26
                // characters; it is stored before sending so the callback can be matched.
                authState = new BigInteger(130, new SecureRandom()).toString(32);
                req.state = authState;
                wxApi.sendReq(req);
            }
        } else if (v == binding.agreementButton) {
            agreementChecked = !agreementChecked;
            updateAgreementIcon();
        }
    }

    /**
     * Fully determined by loginMode, so it can be called at any time to resync the screen; a
     * loginMode outside the two constants changes nothing.
     */
    public final void updateLoginModeUi() {
        if (loginMode == LOGIN_MODE_PASSWORD) {
            toolbar.toggleButton.setVisibility(View.VISIBLE);
            toolbar.toggleButton.setText(StringUtils.getString(R.string.label_login_with_verification_code));
            binding.modeSwitchText.setText(R.string.label_login_with_password);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.passwordLoginGroup.setVisibility(View.VISIBLE);
            binding.codeLoginGroup.setVisibility(View.GONE);
            binding.modeSwitchLayout.setVisibility(View.GONE);

        } else if (loginMode == LOGIN_MODE_CODE) {
            toolbar.toggleButton.setVisibility(View.VISIBLE);
            toolbar.toggleButton.setText(StringUtils.getString(R.string.label_login_with_password));
            binding.modeSwitchText.setText(R.string.label_login_with_verification_code);
            binding.titleText.setVisibility(View.GONE);
            binding.passwordLoginGroup.setVisibility(View.GONE);
            binding.codeLoginGroup.setVisibility(View.VISIBLE);
            binding.modeSwitchLayout.setVisibility(View.VISIBLE);
        }
    }

    private static final int LOGIN_MODE_PASSWORD = 1;

    private static final int LOGIN_MODE_CODE = 2;

    @Override
    public void initViews() {
        String appId = presenter.model.getWechatAppId();
        // The same app id is used to create and register the API and is also handed to the
        // receiver below.
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);

        receiver = new LoginRegisterReceiver(this, appId);
        // Registered here and unregistered in onDestroy, tying the receiver's lifetime to the
        // activity.
        registerReceiver(receiver,
                new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        // Password mode is the starting mode; the updateLoginModeUi call at the end of this method
        // renders it.
        loginMode = LOGIN_MODE_PASSWORD;
        binding.titleText.setText(StringUtils.getString(R.string.login_title, "示例应用"));

        setClickListeners(toolbar.backButton, toolbar.toggleButton, binding.loginButton,
                binding.forgotPasswordButton, binding.registerButton, binding.wechatLoginButton, binding.agreementButton);

        // 获取验证码
        presenter.addDisposable(RxView.clicks(binding.sendCodeButton)
                .filter(new DispatchingCallback(this, 8))
                // 点击后 60 秒内无法重复点击
                .throttleFirst(60, TimeUnit.SECONDS)
                .flatMap(new LoginSendCodeFunction(this))
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long value) throws Exception {
                        return 60 - (value + 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                // 开始倒计时
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        // At 0 the button is enabled and its label restored; every other value
                        // just rewrites the countdown label.
                        if (value == 0) {
                            // 倒计时完毕，置为可点击状态
                            binding.sendCodeButton.setEnabled(true);
                            binding.sendCodeButton.setText(StringUtils.getString(R.string.label_send_code));
                        } else {
                            // 更新剩余秒数
                            binding.sendCodeButton.setText(StringUtils.getString(R.string.label_send_code_countdown, value));
                        }
                    }
                }));

        // The icon is set before the agreement text is built, so the unticked state shows from the
        // start.
        updateAgreementIcon();
        TextView textViewObject = binding.agreementButton.getTextViewObject();
        // Builds one styled line on the agreement button's text view: a grey prefix, a clickable
        // user-agreement span, a grey separator, a clickable privacy span and a grey full stop.
        // create applies it all at the end.
        SpanUtils utils = SpanUtils.with(textViewObject);
        utils.append(StringUtils.getString(R.string.login_agreement_prefix, "示例应用"));
        utils.setForegroundColor(ViewUtils.getColor(R.color.colorTextDescription));
        utils.append(StringUtils.getString(R.string.login_agreement_user));
        // Tapping this span opens WebViewActivity with a title and a link passed as extras.
        utils.setClickSpan(ViewUtils.getColor(R.color.colorSelect), false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_TITLE", StringUtils.getString(R.string.label_agreement));
                bundle.putString("EXTRA_LINK", "https://www.docs.example/agreement/server_user.v2.html");
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
            }
        });
        utils.append("、");
        utils.setForegroundColor(ViewUtils.getColor(R.color.colorTextDescription));
        utils.append(StringUtils.getString(R.string.login_agreement_privacy));
        // Same pattern as the first span, with the privacy title and link.
        utils.setClickSpan(ViewUtils.getColor(R.color.colorSelect), false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_TITLE", StringUtils.getString(R.string.label_privacy));
                bundle.putString("EXTRA_LINK", "https://www.docs.example/agreement/privacy_user.v2.html");
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
            }
        });
        utils.append("。");
        utils.setForegroundColor(ViewUtils.getColor(R.color.colorTextDescription));
        utils.create();

        // Runs last so the toolbar toggle and the input groups match the initial password mode.
        updateLoginModeUi();
    }

    @Override
    public void initBinding() {
        // Views are looked up one by one; the first missing one aborts with its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // id always holds the resource being looked up next, so the exception below names the
        // first view the layout lacks, in the order the views are checked here.
        int id = R.id.send_code_button;
        AppCompatButton sendCodeButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.send_code_button);
        if (sendCodeButton != null) {
            id = R.id.forgot_password_button;
            AppCompatButton forgotPasswordButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.forgot_password_button);
            if (forgotPasswordButton != null) {
                id = R.id.register_button;
                AppCompatButton registerButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.register_button);
                if (registerButton != null) {
                    id = R.id.code_input;
                    AppCompatEditText codeInput = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.code_input);
                    if (codeInput != null) {
                        id = R.id.phone_input;
                        AppCompatEditText phoneInput = (AppCompatEditText) ViewBindings.findChildViewById(view,
                                R.id.phone_input);
                        if (phoneInput != null) {
                            id = R.id.password_input;
                            AppCompatEditText passwordInput = (AppCompatEditText) ViewBindings.findChildViewById(view,
                                    R.id.password_input);
                            if (passwordInput != null) {
                                id = R.id.agreement_button;
                                FancyButton agreementButton = (FancyButton) ViewBindings.findChildViewById(view,
                                        R.id.agreement_button);
                                if (agreementButton != null) {
                                    id = R.id.login_button;
                                    FancyButton loginButton = (FancyButton) ViewBindings.findChildViewById(view,
                                            R.id.login_button);
                                    if (loginButton != null) {
                                        id = R.id.code_login_group;
                                        LinearLayoutCompat codeLoginGroup = (LinearLayoutCompat) ViewBindings
                                                .findChildViewById(view, R.id.code_login_group);
                                        if (codeLoginGroup != null) {
                                            id = R.id.password_login_group;
                                            LinearLayoutCompat passwordLoginGroup = (LinearLayoutCompat) ViewBindings
                                                    .findChildViewById(view, R.id.password_login_group);
                                            if (passwordLoginGroup != null) {
                                                id = R.id.wechat_login_button;
                                                LinearLayoutCompat wechatLoginButton = (LinearLayoutCompat) ViewBindings
                                                        .findChildViewById(view, R.id.wechat_login_button);
                                                if (wechatLoginButton != null) {
                                                    id = R.id.mode_switch_layout;
                                                    RelativeLayout modeSwitchLayout = (RelativeLayout) ViewBindings
                                                            .findChildViewById(view, R.id.mode_switch_layout);
                                                    if (modeSwitchLayout != null) {
                                                        id = R.id.mode_switch_text;
                                                        AppCompatTextView modeSwitchText = (AppCompatTextView) ViewBindings
                                                                .findChildViewById(view, R.id.mode_switch_text);
                                                        if (modeSwitchText != null) {
                                                            id = R.id.login_title_text;
                                                            AppCompatTextView titleText = (AppCompatTextView) ViewBindings
                                                                    .findChildViewById(view, R.id.login_title_text);
                                                            if (titleText != null) {
                                                                // The root view must be a LinearLayoutCompat for
                                                                // this cast. The toolbar binding is read from the
                                                                // same root after the main binding is set.
                                                                LinearLayoutCompat root = (LinearLayoutCompat) view;
                                                                binding = new ActivityLoginBinding(root, sendCodeButton,
                                                                        forgotPasswordButton, registerButton, codeInput,
                                                                        phoneInput, passwordInput, agreementButton,
                                                                        loginButton, codeLoginGroup, passwordLoginGroup,
                                                                        wechatLoginButton, modeSwitchLayout,
                                                                        modeSwitchText, titleText);
                                                                toolbar = ToolbarBinding.bind(root);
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
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
