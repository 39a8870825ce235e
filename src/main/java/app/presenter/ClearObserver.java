package app.presenter;

import app.observer.ViewObserver;
import app.ui.BaseView;

/**
 * Tells the view the WeChat flow has started; the value is ignored.
 */
public class ClearObserver extends ViewObserver<Object> {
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
    public boolean isShowErrorToast() {
        return true;
    }
}
