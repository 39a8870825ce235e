/*
 * Shows the signed-in account's ID, name, mobile number, WeChat link and VIP status, and starts
 * the actions that change them. initViews creates and registers the WeChat API and a broadcast
 * receiver, draws the user info the presenter already holds through onWxEnd, and then asks the
 * presenter to reload. The WxView callbacks (onWxStart, onWxEnd, onWxCancel, onEmptyData,
 * onWxResult) refresh the screen as results come back. The bind or unbind label that onWxEnd
 * writes on the mobile and WeChat buttons is the state onClick reads later to decide which action
 * to start. The receiver registered in initViews is released in onDestroy.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import app.rx.RxTransformers;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.bravovo.listener.UserInfoRegisterReceiver;
import app.dialog.MessageDialog;
import app.dialog.TextInputDialog;
import app.misc.RxBus;
import app.presenter.WechatUnbindObserver;
import app.presenter.UserPresenter;
import app.presenter.WechatBindObserver;
import app.presenter.WechatAccessTokenMapper;
import app.presenter.WechatBindMapper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.UserStatusChangedEvent;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.wxapi.WXEntryActivity;

import databinding.UserInfoBinding;

import toolbar.ToolbarBinding;


import app.util.ViewUtils;

import io.reactivex.disposables.Disposable;

import view.WxView;

public class UserInfoActivity extends BaseActivity<UserInfoBinding, UserPresenter> implements WxView {

    /**
     * Stays null until initViews creates it. The WeChat bind branch of onClick checks for null
     * before using it.
     */
    public IWXAPI wxApi;
    /**
     * Holds the last username dialog created, so a second tap cannot open another one while it is
     * still showing.
     */
    public TextInputDialog usernameDialog;
    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    public BroadcastReceiver receiver;

    @Override
    public void onWxStart() {

        presenter.loadUserInfo();
        showToastRes(R.string.tips_wechat_start);
    }

    /**
     * Redraws every field from presenter.getUserInfo(). It also sets the bind and unbind labels
     * that onClick later compares against to choose an action.
     */
    @Override
    public void onWxEnd() {

        UserInfo userInfo = presenter.getUserInfo();

        binding.userIdText.setText(userInfo.getUserID());
        binding.userNameText.setText(userInfo.getName());

        String mobile = userInfo.getMobile();

        // A blank or whitespace-only number counts as unbound. Once a number exists the button is
        // hidden, but its label is still set to unbind so that it keeps matching the state.
        if (StringUtils.isTrimEmpty(mobile)) {
            binding.mobileText.setText(null);
            binding.mobileButton.setVisibility(View.VISIBLE);
            binding.mobileButton.setText(StringUtils.getString(R.string.bind));
        } else {
            binding.mobileText.setText(mobile);
            binding.mobileButton.setVisibility(View.GONE);
            binding.mobileButton.setText(StringUtils.getString(R.string.unbind));
        }

        // WeChat counts as bound only when the open ID is non-blank. The nickname is shown only in
        // that case; otherwise the name field is cleared.
        if (StringUtils.isTrimEmpty(userInfo.getOpenId())) {
            binding.wechatNameText.setText(null);
            binding.wechatButton.setText(StringUtils.getString(R.string.bind));
        } else {
            binding.wechatNameText.setText(userInfo.getNickname());
            binding.wechatButton.setText(StringUtils.getString(R.string.unbind));
        }

        // VIP users see the end-date row and a renewal label. Other users get the end-date row
        // hidden and an open label.
        if (userInfo.isVip()) {

            binding.userLevelText.setText(R.string.common_vip);
            binding.userLevelText.setTextColor(ViewUtils.getColor(R.color.colorCoral));
            binding.vipButton.setText(StringUtils.getString(R.string.renewal));
            binding.vipEndLayout.setVisibility(View.VISIBLE);
            binding.vipEndText.setText(userInfo.getVipEndAt());
        } else {

            binding.userLevelText.setText(R.string.common_not_vip);
            binding.userLevelText.setTextColor(ViewUtils.getColor(R.color.colorOrange));
            binding.vipButton.setText(StringUtils.getString(R.string.open));
            binding.vipEndLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads only while the user is logged in, so nothing is reloaded for a logged-out user.
     */
    @Override
    public void onEmptyData() {
        if (presenter.isLoggedIn()) {
            presenter.loadUserInfo();
        }
    }

    @Override
    public void onWxResult(BaseResp baseResp) {
        // Closes the WeChat entry screen before handling the reply, whatever the result code is.
        ActivityUtils.finishActivity(WXEntryActivity.class, false);

        // Only cancel, denial and success are handled. Any other code returns without a toast, a
        // reload or a request.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:

                showToastRes(R.string.error_wechat_user_cancel);

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:

                showToastRes(R.string.error_wechat_auth_denied);

                break;
            case BaseResp.ErrCode.ERR_OK:
                // A successful reply is read as SendAuth.Resp, which matches the SendAuth.Req sent
                // by the WeChat bind branch of onClick. Its code is the authorization code that
                // the chain below exchanges.
                String authCode = ((SendAuth.Resp) baseResp).code;

                // Trades the code for an access token, then fetches the WeChat user info. The
                // result goes to WechatBindObserver, and the presenter keeps the subscription for
                // disposal.
                presenter.addDisposable((Disposable) presenter.model
                        .getWechatAccessToken(presenter.model.getWechatAppId(),
                                presenter.model.getWechatAppSecret(), authCode)
                        .flatMap(new WechatAccessTokenMapper(presenter))
                        .flatMap(new WechatBindMapper(presenter))
                        .compose(RxTransformers.handleResult())
                        .compose(RxTransformers.ioToMain())
                        .subscribeWith(new WechatBindObserver(presenter, presenter.view)));

                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == toolbar.backButton) {

            finish();
        } else if (v == binding.usernameButton) {

            // Ignores the tap while the previous dialog is still open, so only one username edit
            // can be pending at a time.
            if (usernameDialog != null && usernameDialog.isShowing()) {
                return;
            }

            usernameDialog = new TextInputDialog(context);

            usernameDialog.setTitleText(R.string.change_username);
            // Prefills the dialog with the current name. The listener passes the entered text
            // straight to updateUsername, with no check here.
            usernameDialog.setInputText(presenter.getUserInfo().getName());
            usernameDialog.setInputHint(R.string.hint_username);
            usernameDialog.textListener = name -> {

                presenter.updateUsername(name);
            };

            usernameDialog.show();
        } else if (v == binding.mobileButton) {

            String buttonLabel = binding.mobileButton.getText().toString();

            Bundle bundle = new Bundle();

            // The label that onWxEnd set picks the operation: 4 when the label reads bind, 8 when
            // it reads unbind. If the label matches neither, the bundle has no operation extra,
            // but VerificationCodeActivity still opens.
            if (StringUtils.getString(R.string.bind).equals(buttonLabel)) {

                bundle.putInt("EXTRA_OPERATION_TYPE", 4);
            } else if (StringUtils.getString(R.string.unbind).equals(buttonLabel)) {

                bundle.putInt("EXTRA_OPERATION_TYPE", 8);
            }

            ActivityUtils.startActivity(bundle, VerificationCodeActivity.class);
        } else if (v == binding.passwordLayout) {

            Bundle bundle = new Bundle();

            // Uses the same extra key as the mobile branch, but with a fixed value, because the
            // password row has no bind or unbind label to read.
            bundle.putInt("EXTRA_OPERATION_TYPE", 32);

            ActivityUtils.startActivity(bundle, ResetPasswordActivity.class);
        } else if (v == binding.wechatButton) {

            String buttonLabel = binding.wechatButton.getText().toString();

            if (StringUtils.getString(R.string.bind).equals(buttonLabel)) {

                // Binding needs both a created API object and an installed WeChat app. If either
                // is missing, only a toast is shown and no request is sent.
                if (wxApi == null) {
                    showToastRes(R.string.error_wechat_init_failed);
                } else if (!wxApi.isWXAppInstalled()) {
                    showToastRes(R.string.tips_wechat_uninstalled);
                } else {

                    // Requests user-info authorization from WeChat. onWxResult later reads the
                    // code out of the reply.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "example_app";

                    wxApi.sendReq(req);
                }
            } else if (StringUtils.getString(R.string.unbind).equals(buttonLabel)) {

                // Unbinding waits for confirmation. Only the dialog's second button sends the
                // request, and the presenter keeps the subscription so it can be disposed.
                MessageDialog messageDialog = new MessageDialog(context);
                messageDialog.setMessage(R.string.tips_auth);
                messageDialog.secondListener = () -> {

                    presenter.addDisposable(presenter.model.httpHelper.apiService.unbindWechat()
                            .compose(RxTransformers.handleResult())
                            .compose(RxTransformers.ioToMain())
                            .subscribeWith(new WechatUnbindObserver(presenter, presenter.view)));
                };
                messageDialog.show();
            }
        } else if (v == binding.vipButton) {

            // requireVip() decides whether VIPActivity opens. When it returns false, this branch
            // does nothing else.
            if (requireVip()) {
                ActivityUtils.startActivity(VIPActivity.class);
            }
        } else if (v == binding.logoutButton) {

            // Logging out is refused while the IS_SYNCING flag is true. A missing flag counts as
            // false, so logout is allowed.
            if (presenter.model.preferencesHelper.preferences.getBoolean("IS_SYNCING", false)) {
                showToastRes(R.string.tips_syncing);
                return;
            }

            MessageDialog messageDialog = new MessageDialog(context);
            messageDialog.setTitleText(R.string.logout);
            messageDialog.setMessage(R.string.tips_logout);
            messageDialog.setFirstButtonText(R.string.ok);
            // The login flag and token are cleared before UserStatusChangedEvent is posted on
            // RxBus, so the event is sent only after the change. The screen then closes.
            messageDialog.firstListener = () -> {

                presenter.setLoggedIn(false);
                presenter.saveToken(null);

                RxBus.Holder.INSTANCE.subject.onNext(new UserStatusChangedEvent());

                finish();
            };
            messageDialog.setSecondButtonText(R.string.cancel);
            messageDialog.show();
        }

    }

    @Override
    public void initViews() {
        // The same app ID is used to create the API, to register it and to build the receiver.
        String appId = presenter.model.getWechatAppId();

        wxApi = WXAPIFactory.createWXAPI(context, appId, true);

        wxApi.registerApp(appId);

        receiver = new UserInfoRegisterReceiver(this, appId);

        // The receiver listens for WeChat's app-refresh broadcast. onDestroy must unregister it.
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");

        registerReceiver(receiver, filter);

        toolbar.titleText.setText(R.string.personal_information);

        // Fills the screen at once with whatever user info the presenter already holds;
        // loadUserInfo then asks for fresh data.
        onWxEnd();

        presenter.loadUserInfo();

        setClickListeners(toolbar.backButton, binding.usernameButton, binding.mobileButton, binding.passwordLayout,
                binding.wechatButton, binding.vipButton, binding.logoutButton);
    }

    @Override
    public void initBinding() {

        // Checks each of the 17 required children in order, with i holding the ID being looked up,
        // and names the first missing one in the exception. The root view is cast to ScrollView,
        // and the toolbar is bound from that same root.
        View view = getLayoutInflater().inflate(R.layout.user_info, null, false);
        int i = R.id.bt_other;
        FancyButton btOther = (FancyButton) ViewBindings.findChildViewById(view, i);
        if (btOther != null) {
            i = R.id.bt_username;
            FancyButton btUsername = (FancyButton) ViewBindings.findChildViewById(view, i);
            if (btUsername != null) {
                i = R.id.bt_exit;
                FancyButton btExit = (FancyButton) ViewBindings.findChildViewById(view, i);
                if (btExit != null) {
                    i = R.id.bt_mobile;
                    FancyButton btMobile = (FancyButton) ViewBindings.findChildViewById(view, i);
                    if (btMobile != null) {
                        i = R.id.bt_wechat;
                        FancyButton btWechat = (FancyButton) ViewBindings.findChildViewById(view, i);
                        if (btWechat != null) {
                            i = R.id.ll_account;
                            LinearLayoutCompat llAccount = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                            if (llAccount != null) {
                                i = R.id.ll_header;
                                LinearLayoutCompat llHeader = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                                if (llHeader != null) {
                                    i = R.id.ll_user_time;
                                    LinearLayoutCompat llUserTime = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                                    if (llUserTime != null) {
                                        i = R.id.ll_wechat;
                                        LinearLayoutCompat llWechat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                                        if (llWechat != null) {
                                            i = R.id.ll_wechat_bind;
                                            LinearLayoutCompat llWechatBind = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                                            if (llWechatBind != null) {
                                                i = R.id.tip_cancellation;
                                                AppCompatTextView tipCancellation = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                if (tipCancellation != null) {
                                                    i = R.id.tv_mobile;
                                                    AppCompatTextView tvMobile = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                    if (tvMobile != null) {
                                                        i = R.id.tv_user_expire;
                                                        AppCompatTextView tvUserExpire = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                        if (tvUserExpire != null) {
                                                            i = R.id.tv_user_id;
                                                            AppCompatTextView tvUserId = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                            if (tvUserId != null) {
                                                                i = R.id.tv_user_level;
                                                                AppCompatTextView tvUserLevel = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                if (tvUserLevel != null) {
                                                                    i = R.id.tv_user_name;
                                                                    AppCompatTextView tvUserName = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                    if (tvUserName != null) {
                                                                        i = R.id.tv_wechat_name;
                                                                        AppCompatTextView tvWechatName = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                        if (tvWechatName != null) {

                                                                            // The arguments must stay in the order the
                                                                            // UserInfoBinding constructor expects, or views will
                                                                            // land in the wrong fields.
                                                                            binding = new UserInfoBinding((ScrollView) view, btOther, btUsername, btExit, btMobile, btWechat, llAccount, llHeader, llUserTime, llWechat, llWechatBind, tipCancellation, tvMobile, tvUserExpire, tvUserId, tvUserLevel, tvUserName, tvWechatName);

                                                                            toolbar = ToolbarBinding.bind(view);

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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Reloads user info after a cancelled WeChat step and shows a toast saying it was cancelled.
     */
    @Override
    public void onWxCancel() {
        presenter.loadUserInfo();

        showToastRes(R.string.tips_wechat_cancel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews. The receiver is released after the
        // base class has finished its own teardown.
        unregisterReceiver(receiver);
    }
}
