/*
 * Lets the user set a new password with an SMS code. The phone number comes from the extras (type
 * 16) or from the stored user (type 32). The send-code button runs a 60-second countdown stream
 * that the presenter keeps. Confirming checks the code and then the password, and sends the reset.
 * Success arrives in onDone through PasswordResetSubscriber.
 */
package com.ws.bravovo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.BaseActivity;

import java.util.concurrent.TimeUnit;

import app.bravovo.listener.CountdownFunction;
import app.presenter.PasswordResetSubscriber;
import app.presenter.ResetPasswordPresenter;
import app.rx.RxTransformers;
import databinding.ResetPasswordBinding;
import io.reactivex.android.schedulers.AndroidSchedulers;
import toolbar.ToolbarBinding;
import view.SimpleView;

/**
 * Sets a new password with an SMS code ("forget"): type 16 for the number given on
 * FindPasswordActivity, type 32 for the logged-in user's own number (from UserInfoActivity).
 */
public class ResetPasswordActivity extends BaseActivity<ResetPasswordBinding, ResetPasswordPresenter> implements SimpleView {

    /**
     * This is 16 when the extras do not carry a type.
     */
    public int operationType;
    /**
     * The phone number the reset is sent for. It is fixed once in initViews.
     */
    public String account;

    @Override
    public void initBinding() {
        binding = ResetPasswordBinding.inflate(getLayoutInflater());
        toolbar = ToolbarBinding.bind(binding.getRoot());
    }

    @Override
    public void initViews() {
        // The screen must be started with an extras Bundle, and type 16 needs EXTRA_PHONE in it.
        Bundle extras = getIntent().getExtras();
        operationType = extras.getInt("EXTRA_OPERATION_TYPE", 16);
        // For type 32, any EXTRA_PHONE in the extras is ignored.
        account = operationType == 32 ? presenter.getUserInfo().getMobile() : extras.getString("EXTRA_PHONE");
        toolbar.titleText.setText(operationType == 32 ? R.string.title_change_password : R.string.title_reset_password);
        binding.phoneText.setText(StringUtils.getString(R.string.reset_password_phone_hint, account));
        setClickListeners(toolbar.backButton, binding.confirmButton);

        // One code per minute: the button counts down and is enabled again at the end
        presenter.addDisposable(RxView.clicks(binding.sendCodeButton)
                .throttleFirst(60, TimeUnit.SECONDS)
                .flatMap(new CountdownFunction(this, 0))
                .map(value -> 60 - (value + 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // If the countdown emits 0, 1, 2 and so on, the map turns them into 59, 58,
                    // 57. Emitted value 59 becomes 0, which ends the countdown here.
                    if (value == 0) {
                        binding.sendCodeButton.setEnabled(true);
                        binding.sendCodeButton.setText(R.string.common_re_get);
                    } else {
                        // Any other value is the number of seconds left, shown in the countdown
                        // string.
                        binding.sendCodeButton.setText(StringUtils.getString(R.string.reset_password_send_code_countdown, value));
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == toolbar.backButton) {
            finish();
        } else if (v == binding.confirmButton) {
            String code = binding.codeInput.getText().toString();
            String password = binding.passwordInput.getText().toString();
            // The code is checked before the password, so when both are blank only the code toast
            // shows.
            if (StringUtils.isTrimEmpty(code)) {
                showToastRes(R.string.common_verification_code_empty_hint);
            } else if (StringUtils.isTrimEmpty(password)) {
                showToastRes(R.string.login_password_empty);
            } else {
                // The account, code and password go to the reset call, and PasswordResetSubscriber
                // gets the result together with the presenter and its view.
                presenter.addDisposable(presenter.model.httpHelper.apiService.resetPassword(account, code, password)
                        .compose(RxTransformers.handleResult())
                        .compose(RxTransformers.ioToMain())
                        .subscribeWith(new PasswordResetSubscriber(presenter, presenter.view)));
            }
        }
    }

    @Override
    public void onDone() {
        showToastRes(R.string.toast_password_changed);
        // For type 16 this also closes the phone-number screen, so the user does not land back on
        // it.
        ActivityUtils.finishActivity(FindPasswordActivity.class);
        finish();
    }
}
