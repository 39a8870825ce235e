package app.bravovo.listener;

import java.util.concurrent.TimeUnit;

import functional.RxFunction;
import app.presenter.ErrorToastObserver;
import app.presenter.LoginPresenter;
import reactive.RxObservable;
import rx.RxTransformers;
import scheduler.RxSchedulers;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.mvp.view.activity.LoginActivity;

/**
 * 倒计时事件
 */
public final class LoginSendCodeFunction implements RxFunction {

    /**
     * Disables the button and shows a countdown label, sends a login code for the typed phone, and
     * returns the countdown ticks.
     */
    public final LoginActivity activity;

    public LoginSendCodeFunction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) {
        // The button is disabled before the request starts, so repeat taps cannot start a second
        // request while the countdown runs.
        activity.binding.sendCodeButton.setEnabled(false);
        activity.binding.sendCodeButton.setText(StringUtils.getString(2131689730, 60L));

        LoginPresenter presenter = activity.presenter;
        String phone = activity.binding.phoneInput.getText().toString();
        presenter.addSubscribe(presenter.dataManager.httpHelper.apiService.sendVerificationCode(phone, "recording", "login")
                .compose(RxTransformers.response).compose(RxTransformers.schedulers)
                .subscribeWith(new ErrorToastObserver(presenter, presenter.view)));

        // Emits 0 through 59, one per second, starting a second after subscription. The 60 must
        // match the 60 shown in the label above.
        return RxObservable.interval(1L, TimeUnit.SECONDS, RxSchedulers.computation).take(60L);
    }
}
