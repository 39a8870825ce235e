/*
 * Subscribes on behalf of a UserPresenter, and on each emission calls onWxStart on the view that
 * presenter holds at that moment, which may differ from the view given to BaseObserver.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;

/**
 * Tells the view WeChat was unbound; the value is ignored.
 */
public class WechatUnbindObserver extends BaseObserver<Object> {
    public final UserPresenter presenter;

    public WechatUnbindObserver(UserPresenter presenter, BaseView view) {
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
