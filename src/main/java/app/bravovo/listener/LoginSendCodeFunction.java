/*
 * Starts the login-code countdown. apply disables the send button and shows the countdown text
 * with 60. It then sends a code request with the purpose "login" for the phone field's text and
 * returns an Observable that ticks 60 times, once per second. The input value is ignored, and the
 * raw Function type leaves the result typed as Object.
 */
package app.bravovo.listener;

import app.rx.RxTransformers;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;
import app.presenter.LoginCodeObserver;
import app.presenter.LoginPresenter;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.mvp.view.activity.LoginActivity;
import com.ws.bravovo.R;

/**
 * 倒计时事件
 */
public final class LoginSendCodeFunction implements Function {

    public final LoginActivity activity;

    public LoginSendCodeFunction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) {
        activity.binding.sendCodeButton.setEnabled(false);
        activity.binding.sendCodeButton.setText(StringUtils.getString(R.string.login_send_code_countdown, 60L));

        LoginPresenter presenter = activity.presenter;
        // The phone text is sent exactly as typed, with no empty or format check at this point.
        String phone = activity.binding.phoneInput.getText().toString();
        presenter.addDisposable(presenter.model.httpHelper.apiService.sendVerificationCode(phone, "recording", "login")
                .compose(RxTransformers.handleResult()).compose(RxTransformers.ioToMain())
                .subscribeWith(new LoginCodeObserver(presenter, presenter.view)));

        // Emits 0 through 59 on the computation scheduler and then completes.
        return Observable.interval(1L, TimeUnit.SECONDS, Schedulers.computation()).take(60L);
    }
}
