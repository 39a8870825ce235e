package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;

/**
 * Tells the view the WeChat flow has started; the value is ignored.
 */
public class ClearObserver extends BaseObserver<Object> {
    public final UserPresenter presenter;

    public ClearObserver(UserPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object t) {
        presenter.view.onWxStart();
    }

    @Override
    public boolean showErrorToast() {
        return true;
    }
}
