/*
 * Turns an incoming event into a 60-second countdown while a verification code is requested. apply
 * disables the send button and shows the countdown text with 60. It then starts the send request,
 * with the presenter holding the subscription, and returns the ticking Observable. The input value
 * is ignored. A mode of 0 drives the reset-password screen with the purpose "forget", and any
 * other mode drives the verification-code screen with "register".
 */
package app.bravovo.listener;

import app.rx.RxTransformers;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;
import app.presenter.ForgetCodeObserver;
import app.presenter.RegisterCodeObserver;
import app.presenter.ResetPasswordPresenter;
import app.presenter.VerificationCodePresenter;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.mvp.view.activity.ResetPasswordActivity;
import com.ws.bravovo.mvp.view.activity.VerificationCodeActivity;
import com.ws.bravovo.R;

/**
 * 倒计时事件
 */
public final class CountdownFunction implements Function<Object, Observable<Long>> {

    /**
     * Only 0 is tested in apply, so every other value, negative or positive, takes the default
     * branch.
     */
    public final int mode;
    /**
     * Kept as Object and cast inside apply, so the activity passed in must match the mode or apply
     * throws ClassCastException.
     */
    public final Object activity;

    public CountdownFunction(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Observable<Long> apply(Object o) {
        switch (mode) {
            case 0: {
                ResetPasswordActivity resetActivity = (ResetPasswordActivity) activity;
                resetActivity.binding.sendCodeButton.setEnabled(false);
                resetActivity.binding.sendCodeButton.setText(StringUtils.getString(R.string.reset_password_send_code_countdown, 60L));
                // 重新发送验证码
                ResetPasswordPresenter presenter = resetActivity.presenter;
                // The account stored on the activity is the target number. ioToMain is composed
                // before handleResult, and ForgetCodeObserver receives what handleResult lets
                // through.
                presenter.addDisposable(presenter.model.httpHelper.apiService.sendVerificationCode(resetActivity.account, "recording", "forget")
                        .compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult())
                        .subscribeWith(new ForgetCodeObserver(presenter, presenter.view)));

                // Emits 0, 1, ..., 59, one per second on the computation scheduler, and then
                // completes, so a subscriber sees exactly 60 ticks. This stream runs independently
                // of the request above.
                return Observable.interval(1L, TimeUnit.SECONDS, Schedulers.computation()).take(60L);
            }
            default: {
                VerificationCodeActivity verifyActivity = (VerificationCodeActivity) activity;

                verifyActivity.binding.btnGetCode.setEnabled(false);
                verifyActivity.binding.btnGetCode.setText(StringUtils.getString(R.string.verification_code_send_countdown, 60L));
                // 重新发送验证码
                VerificationCodePresenter presenter = verifyActivity.presenter;
                // Purpose "register" is used with the text in etPhone, and results go to a
                // RegisterCodeObserver.
                presenter.addDisposable(presenter.model.httpHelper.apiService.sendVerificationCode(verifyActivity.binding.etPhone.getText().toString(), "recording", "register")
                        .compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult())
                        .subscribeWith(new RegisterCodeObserver(presenter, presenter.view)));

                // This is the same 60-tick stream as the reset branch, and the code request has
                // already been started by the time it is returned.
                return Observable.interval(1L, TimeUnit.SECONDS, Schedulers.computation()).take(60L);
            }
        }
    }
}
