/*
 * Collects an SMS verification code for one of three operations chosen by EXTRA_OPERATION_TYPE: 2
 * resets the password, 4 binds a phone, and 8 verifies a sync setting. initViews sets up the
 * title, the phone field and the button label for the type. It wires a 60-second countdown to the
 * get-code button and clicks that button itself when the phone is already known. Confirm validates
 * the inputs and either forwards the phone and code to SetPasswordActivity (type 2) or calls the
 * server (types 4 and 8). Server success returns through onReload, which posts
 * UserStatusChangedEvent and closes the screen.
 */
package com.ws.bravovo.mvp.view.activity;

import app.rx.RxTransformers;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.event.UserStatusChangedEvent;
import com.ws.bravovo.mvp.view.BaseActivity;

import java.util.concurrent.TimeUnit;

import databinding.ActivityVerificationCodeBinding;

import view.ReloadView;

import app.presenter.ReloadObserver;
import app.presenter.VerificationCodePresenter;
import app.presenter.SyncRefreshObserver;

import com.blankj.utilcode.util.RegexUtils;
import com.jakewharton.rxbinding3.view.RxView;

import app.bravovo.listener.CountdownFunction;

import app.misc.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import toolbar.ToolbarBinding;


public class VerificationCodeActivity extends BaseActivity<ActivityVerificationCodeBinding, VerificationCodePresenter>
    implements ReloadView {
    
    // 2: reset password, 4: bind phone, 8: sync setting
    public int operationType;
    /**
     * Filled only for types 2 and 8; type 4 reads the number the user types into etPhone instead.
     */
    public String phoneNumber;
    
    @Override
    public void initBinding() {
        binding = ActivityVerificationCodeBinding.inflate(getLayoutInflater());
        // The toolbar is bound from the same root view so its back button can be registered as a
        // click target.
        toolbar = ToolbarBinding.bind(binding.getRoot());
    }
    
    @Override
    public void initViews() {
        Bundle extras = getIntent().getExtras();
        // A missing extra defaults to type 2.
        operationType = extras.getInt("EXTRA_OPERATION_TYPE", 2);
        if (operationType == 2) {
            phoneNumber = extras.getString("EXTRA_PHONE");
            binding.tvTitle.setText(R.string.common_verification_code);
            binding.tvPhoneHint.setVisibility(View.VISIBLE);
            binding.tvPhoneHint.setText(StringUtils.getString(R.string.verification_code_phone_hint, phoneNumber));
            binding.llPhone.setVisibility(View.GONE);
            // The phone field is hidden but still filled, so confirm reads the same number that is
            // shown in the hint.
            binding.etPhone.setText(phoneNumber);
            binding.btnConfirm.setText(StringUtils.getString(R.string.common_next_step));
        } else if (operationType == 4) {
            binding.tvTitle.setText(R.string.voice_rec_enter_verification_code);
            binding.tvPhoneHint.setVisibility(View.GONE);
            binding.llPhone.setVisibility(View.VISIBLE);
            binding.btnConfirm.setText(StringUtils.getString(R.string.common_finish_bind));
        } else if (operationType == 8) {
            phoneNumber = presenter.getUserInfo().getUserName();
            binding.tvTitle.setText(R.string.verification_code_sync_setting_hint);
            binding.tvPhoneHint.setVisibility(View.VISIBLE);
            binding.tvPhoneHint.setText(StringUtils.getString(R.string.verification_code_phone_hint, phoneNumber));
            binding.llPhone.setVisibility(View.GONE);
            binding.etPhone.setText(phoneNumber);
            binding.btnConfirm.setText(StringUtils.getString(R.string.common_get_verification_code));
        }
        
        setClickListeners(toolbar.backButton, binding.btnConfirm);
        
        // Countdown of 60 seconds before a new code can be requested
        presenter.addDisposable(RxView.clicks(binding.btnGetCode)
                                          .throttleFirst(60, TimeUnit.SECONDS)
                                          .flatMap(new CountdownFunction(this, 1))
                                          .map(tick -> 60 - (tick + 1))
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(secondsLeft -> {
                                              if (secondsLeft == 0) {
                                                  binding.btnGetCode.setEnabled(true);
                                                  binding.btnGetCode.setText(StringUtils.getString(R.string.common_re_get));
                                              } else {
                                                  binding.btnGetCode.setText(StringUtils.getString(R.string.common_re_get_auto_second,
                                                      secondsLeft));
                                              }
                                          }));
        
        // Request a code right away when the phone number is already known
        switch (operationType) {
            // Types 2 and 8 already know the phone, so a code is requested at once; type 4 waits
            // until the user has typed a number.
            case 2:
                binding.btnGetCode.performClick();
                break;
            case 4:
                break;
            case 8:
                binding.btnGetCode.performClick();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == toolbar.backButton) {
            finish();
        } else if (v == binding.btnConfirm) {
            // Both fields are read for every type, although only type 4 uses phone from the field.
            String phone = binding.etPhone.getText().toString();
            String code = binding.etCode.getText().toString();
            switch (operationType) {
                case 2:
                    // Type 2 makes no server call here; the code is checked later by
                    // SetPasswordActivity together with the phone.
                    if (!checkCodeNotEmpty(code)) {
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_PHONE", phoneNumber);
                    bundle.putString("EXTRA_VERIFICATION_CODE", code);
                    ActivityUtils.startActivity(bundle, SetPasswordActivity.class);
                    break;
                case 4:
                    // The phone is validated before the code, so at most one error toast appears
                    // per tap.
                    if (!checkPhoneNumber(phone)) {
                        break;
                    }
                    if (checkCodeNotEmpty(code)) {
                        presenter.addDisposable(presenter.model.httpHelper.apiService.bindPhone(phone, code)
                                                .compose(RxTransformers.handleResult())
                                                .compose(RxTransformers.ioToMain())
                                                .subscribeWith(new ReloadObserver(presenter, presenter.view)));
                    }
                    break;
                case 8:
                    if (!checkCodeNotEmpty(code)) {
                        break;
                    }
                    presenter.addDisposable(presenter.model.httpHelper.apiService.verifySyncCode(code)
                                            .compose(RxTransformers.handleResult())
                                            .compose(RxTransformers.ioToMain())
                                            .subscribeWith(new SyncRefreshObserver(presenter, presenter.view)));
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Blank or whitespace-only input gives the empty hint; a non-blank value that fails the simple
     * mobile regex gives the illegal hint; only a match returns true.
     */
    private boolean checkPhoneNumber(String phone) {
        boolean isNotEmpty = !StringUtils.isTrimEmpty(phone);
        if (isNotEmpty) {
            if (!RegexUtils.isMobileSimple(phone)) {
                showToastRes(R.string.common_phone_illegal_hint);
                return false;
            }
        } else {
            showToastRes(R.string.common_phone_empty_hint);
            return false;
        }
        
        return true;
    }
    
    /**
     * Whitespace-only input counts as empty and shows the hint.
     */
    public final boolean checkCodeNotEmpty(String code) {
        if (StringUtils.isTrimEmpty(code)) {
            showToastRes(R.string.common_verification_code_empty_hint);
            return false;
        } else {
            return true;
        }
    }
    
    @Override
    public void onReload() {
        // The toast depends on the type; any other type goes straight to posting the event and
        // finishing.
        if (operationType == 4) {
            showToastRes(R.string.common_bind_phone_success);
        } else if (operationType == 8) {
            showToastRes(R.string.voice_rec_get_verification_code_success);
        }
        RxBus.Holder.INSTANCE.subject.onNext(new UserStatusChangedEvent());
        finish();
    }
}
