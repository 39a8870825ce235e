/*
 * Observes SetPasswordPresenter's request. Errors go through BaseObserver with toasts forced on,
 * and no loading dialog is shown because showLoading stays false.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;

public class PasswordSetSubscriber extends BaseObserver<Object> {

    public final SetPasswordPresenter presenter;

    public PasswordSetSubscriber(SetPasswordPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override public boolean showErrorToast() {
        return true;
    }

    /**
     * Ignores the value and only calls the view's onNotify.
     */
    @Override public void onNext(Object o) {
        presenter.view.onNotify();
    }
}
