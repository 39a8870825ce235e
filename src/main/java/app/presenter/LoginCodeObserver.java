/*
 * Observes LoginPresenter's code request. Failures go through BaseObserver.onError, where the
 * forced error toast shows unless handleApiError claims the error or code 401 finishes the host
 * first.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.R;

/**
 * Shows a fixed toast on success; the received value is ignored.
 */
public class LoginCodeObserver extends BaseObserver<Object> {
    public final LoginPresenter presenter;

    public LoginCodeObserver(LoginPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object t) {
        presenter.view.showToastRes(R.string.toast_verification_code_sent);
    }

    @Override
    public boolean showErrorToast() {
        return true;
    }
}
