/*
 * Reacts to the "ali" sign status for UserInfoPresenter's view. OK starts payment and reloads the
 * user, and the four listed ACQ codes cancel payment. NONE or LOADING schedule one more status
 * query after three seconds through AliOrderFunc, and the transformers turn its XResponse into the
 * status object. That follow-up goes to SignStatusSubscriber, which never schedules another query,
 * so polling stops after the second check.
 */
package app.presenter;

import app.rx.RxTransformers;

import com.ws.bravovo.data.bean.UserSignStatusResult;
import app.observer.BaseObserver;
import io.reactivex.Observable;
import app.ui.BaseView;

import java.util.concurrent.TimeUnit;

public class SignPollSubscriber extends BaseObserver<UserSignStatusResult> {

    public final UserInfoPresenter presenter;

    public SignPollSubscriber(UserInfoPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override public boolean showErrorToast() {
        return true;
    }

    @Override public void onNext(UserSignStatusResult statusResult) {
        // Each comparison puts the literal first, so a null code matches none of them and goes on
        // to the toast branch.
        final String errCode = statusResult.getErrCode();
        if ("OK".equals(errCode)) {
            presenter.view.onPaymentStart();
            presenter.fetchUserInfo();
        } else if ("ACQ.BUYER_BALANCE_NOT_ENOUGH".equals(errCode)
                || "ACQ.BUYER_BANKCARD_BALANCE_NOT_ENOUGH".equals(errCode)
                || "ACQ.NO_PAYMENT_INSTRUMENTS_AVAILABLE".equals(errCode)
                || "ACQ.AGREEMENT_ERROR".equals(errCode)) {
            presenter.view.onPaymentCancel();
        } else if ("NONE".equals(errCode) || "LOADING".equals(errCode)) {
            // Still pending: query the sign status once more after three seconds
            presenter.addDisposable(Observable.timer(3000L, TimeUnit.MILLISECONDS)
                    .flatMap(new AliOrderFunc(this))
                    .compose(RxTransformers.handleResult())
                    .compose(RxTransformers.ioToMain())
                    .subscribeWith(new SignStatusSubscriber(this, presenter.view)));
        } else {
            // Codes outside the groups above, including null, show the response's own description.
            presenter.view.showToast(statusResult.getErrCodeDes());
        }
    }
}
