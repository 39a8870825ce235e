package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;

/**
 * Tells the view the WeChat flow was cancelled; the received value is ignored.
 */
public class UserRefreshObserver extends BaseObserver<Object> {
    public final UserPresenter presenter;

    public UserRefreshObserver(UserPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object t) {
        presenter.view.onWxCancel();
    }

    @Override
    public boolean showErrorToast() {
        return true;
    }
}
