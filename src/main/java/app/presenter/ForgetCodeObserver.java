/*
 * Observes ResetPasswordPresenter's code request. Success reaches the view through the presenter,
 * and errors take BaseObserver's path with the error toast kept on and no loading dialog.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.R;

/**
 * Any emitted value, whatever its type, just shows a fixed toast.
 */
public class ForgetCodeObserver extends BaseObserver<Object> {

    public final ResetPasswordPresenter presenter;

    public ForgetCodeObserver(ResetPasswordPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    /**
     * Returning true keeps the error toast even if this class were later made silent.
     */
    @Override public boolean showErrorToast() {
        return true;
    }

    @Override public void onNext(Object o) {
        presenter.view.showToastRes(R.string.toast_verification_code_sent);
    }
}
