package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;

/**
 * Shows a fixed toast on success; the received value is ignored.
 */
public class ErrorToastObserver extends BaseObserver<Object> {
    public final LoginPresenter presenter;

    public ErrorToastObserver(LoginPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object t) {
        presenter.view.showToastRes(2131689979);
    }

    @Override
    public boolean showErrorToast() {
        return true;
    }
}
