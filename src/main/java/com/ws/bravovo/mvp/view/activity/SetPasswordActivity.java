/*
 * Finishes registration. It takes the phone and code from the extras and the typed password, then
 * chains the register call, the token save, the user-info fetch and the user save into one stream.
 * When it ends, the subscriber calls onNotify, which marks the user logged in, broadcasts the
 * change and closes the registration screens.
 */
package com.ws.bravovo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.event.UserStatusChangedEvent;
import com.ws.bravovo.mvp.view.BaseActivity;

import app.misc.RxBus;
import app.presenter.PasswordSetSubscriber;
import app.presenter.SetPasswordPresenter;
import app.rx.RxTransformers;
import databinding.SetPasswordBinding;
import toolbar.ToolbarBinding;
import view.NotifyView;

/**
 * Last step of registering: the password for the phone number and SMS code of
 * VerificationCodeActivity (type 2). The new account is logged in.
 */
public class SetPasswordActivity extends BaseActivity<SetPasswordBinding, SetPasswordPresenter> implements NotifyView {

    @Override
    public void initBinding() {
        binding = SetPasswordBinding.inflate(getLayoutInflater());
        toolbar = ToolbarBinding.bind(binding.getRoot());
    }

    @Override
    public void initViews() {
        toolbar.titleText.setText(R.string.title_set_password);
        setClickListeners(toolbar.backButton, binding.confirmButton);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == toolbar.backButton) {
            finish();
        } else if (v == binding.confirmButton) {
            String password = binding.passwordInput.getText().toString();
            // A password made only of spaces counts as empty, and nothing is sent.
            if (StringUtils.isTrimEmpty(password)) {
                showToastRes(R.string.login_password_empty);
                return;
            }
            // The extras must hold EXTRA_PHONE and EXTRA_VERIFICATION_CODE from the code screen.
            Bundle extras = getIntent().getExtras();
            // The token is stored before the user info is asked for, and the user before the view hears of it
            presenter.addDisposable(presenter.model.httpHelper.apiService.register(extras.getString("EXTRA_PHONE"),
                            extras.getString("EXTRA_VERIFICATION_CODE"), password, "recording")
                    .compose(RxTransformers.handleResult())
                    .flatMap(login -> {
                        presenter.saveToken(login.getToken());
                        return presenter.model.fetchUserInfo();
                    })
                    .compose(RxTransformers.handleResult())
                    .map(userInfo -> {
                        presenter.saveUserInfo(userInfo);
                        return userInfo;
                    })
                    .compose(RxTransformers.ioToMain())
                    .subscribeWith(new PasswordSetSubscriber(presenter, presenter.view)));
        }
    }

    @Override
    public void onNotify() {
        // The logged-in flag is set before the event is posted, so listeners that react to the
        // event already see the user as logged in.
        presenter.setLoggedIn(true);
        RxBus.Holder.INSTANCE.subject.onNext(new UserStatusChangedEvent());
        showToastRes(R.string.toast_register_success);
        // All three earlier screens are closed along with this one, so Back does not return to any
        // step of registration or login.
        ActivityUtils.finishActivity(VerificationCodeActivity.class);
        ActivityUtils.finishActivity(RegisterActivity.class);
        ActivityUtils.finishActivity(LoginActivity.class);
        finish();
    }
}
