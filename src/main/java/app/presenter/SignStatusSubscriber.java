/*
 * Handles the follow-up sign status that SignPollSubscriber requests, and reaches
 * UserInfoPresenter through that poller's presenter field. OK and the four ACQ codes act as in the
 * first check. NONE and LOADING now do nothing, so no further query is made, and any other code,
 * null included, is shown as a toast.
 */
package app.presenter;

import com.ws.bravovo.data.bean.UserSignStatusResult;
import app.observer.BaseObserver;
import app.ui.BaseView;

public class SignStatusSubscriber extends BaseObserver<UserSignStatusResult> {

    public final SignPollSubscriber presenter;

    public SignStatusSubscriber(SignPollSubscriber presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override public void onNext(UserSignStatusResult statusResult) {
        final String status = statusResult.getErrCode();
        if ("OK".equals(status)) {
            presenter.presenter.view.onPaymentStart();
            presenter.presenter.fetchUserInfo();
        } else if ("ACQ.BUYER_BALANCE_NOT_ENOUGH".equals(status)
                || "ACQ.BUYER_BANKCARD_BALANCE_NOT_ENOUGH".equals(status)
                || "ACQ.NO_PAYMENT_INSTRUMENTS_AVAILABLE".equals(status)
                || "ACQ.AGREEMENT_ERROR".equals(status)) {
            presenter.presenter.view.onPaymentCancel();
        } else if (!"NONE".equals(status) && !"LOADING".equals(status)) {
            presenter.presenter.view.showToast(statusResult.getErrCodeDes());
        }
    }
}
