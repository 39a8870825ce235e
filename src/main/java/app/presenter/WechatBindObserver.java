package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;

/**
 * Tells the view WeChat was bound; the received value is ignored.
 */
public class WechatBindObserver extends BaseObserver<Object> {
    public final UserPresenter presenter;

    public WechatBindObserver(UserPresenter presenter, BaseView view) {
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
