/*
 * Tells ResetPasswordPresenter's view that the reset is done on any emitted value. The value
 * itself is never read, and showErrorToast answers true.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;

public class PasswordResetSubscriber extends BaseObserver<Object> {

    public final ResetPasswordPresenter presenter;

    public PasswordResetSubscriber(ResetPasswordPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override public boolean showErrorToast() {
        return true;
    }

    @Override public void onNext(Object userInfo) {
        presenter.view.onDone();
    }
}
