package app.bravovo.listener;

import java.util.concurrent.TimeUnit;

import functional.RxFunction;
import presenter.ForgetCodeObserver;
import presenter.RegisterCodeObserver;
import presenter.ResetPasswordPresenter;
import presenter.VerificationCodePresenter;
import reactive.RxObservable;
import rx.RxTransformers;
import scheduler.RxSchedulers;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.mvp.view.activity.ResetPasswordActivity;
import com.ws.bravovo.mvp.view.activity.VerificationCodeActivity;

/**
 * 倒计时事件
 */
public final class CountdownFunction implements RxFunction {

    /**
     * Mode 0 expects a ResetPasswordActivity and any other value a VerificationCodeActivity. A
     * mismatched activity fails with ClassCastException at the cast.
     */
    public final int mode;
    public final Object activity;

    public CountdownFunction(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * In both branches the button is disabled before a new code is requested, and the 60 in the
     * label equals take(60), for a one-minute countdown.
     */
    @Override
    public Object apply(Object o) {
        switch (mode) {
            case 0: {
                ResetPasswordActivity st = (ResetPasswordActivity) activity;
                st.binding.sendCodeButton.setEnabled(false);
                st.binding.sendCodeButton.setText(StringUtils.getString(2131689882, 60L));
                // 重新发送验证码
                ResetPasswordPresenter presenter = st.presenter;
                // Purpose "forget" is used with the stored account, and results go to a
                // ForgetCodeObserver.
                presenter.addSubscribe(presenter.dataManager.httpHelper.apiService.sendVerificationCode(st.account, "recording", "forget")
                        .compose(RxTransformers.schedulers).compose(RxTransformers.response)
                        .subscribeWith(new ForgetCodeObserver(presenter, presenter.view)));

                // Ticks 0 to 59 at one-second intervals on the computation scheduler.
                return RxObservable.interval(1L, TimeUnit.SECONDS, RxSchedulers.computation).take(60L);
            }
            default: {
                VerificationCodeActivity va = (VerificationCodeActivity) activity;

                va.binding.sendCodeButton.setEnabled(false);
                va.binding.sendCodeButton.setText(StringUtils.getString(2131690183, 60L));
                // 重新发送验证码
                VerificationCodePresenter presenter = va.presenter;
                // Purpose "register" is used with the text in codeInput, and results go to a
                // RegisterCodeObserver.
                presenter.addSubscribe(presenter.dataManager.httpHelper.apiService.sendVerificationCode(va.binding.codeInput.getText().toString(), "recording", "register")
                        .compose(RxTransformers.schedulers).compose(RxTransformers.response)
                        .subscribeWith(new RegisterCodeObserver(presenter, presenter.view)));

                // Same one-minute countdown as mode 0, so both screens re-enable after 60 ticks if
                // their subscriber does so.
                return RxObservable.interval(1L, TimeUnit.SECONDS, RxSchedulers.computation).take(60L);
            }
        }
    }
}
