/*
 * Passes each loaded user info to MainPresenter's view through onUserLoaded. No other work is done
 * with it, and showErrorToast answers true.
 */
package app.presenter;

import com.ws.bravovo.data.bean.UserInfo;
import app.observer.BaseObserver;
import app.ui.BaseView;

public class MainUserInfoSubscriber extends BaseObserver<UserInfo> {

    public final MainPresenter presenter;

    public MainUserInfoSubscriber(MainPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override public boolean showErrorToast() {
        return true;
    }

    @Override public void onNext(UserInfo userInfo) {
        presenter.view.onUserLoaded(userInfo);
    }
}
