/*
 * Hands the user info from a login request to LoginPresenter's view. onNext calls this observer's
 * own onComplete before passing the user to onUserLoaded.
 */
package app.presenter;

import com.ws.bravovo.data.bean.UserInfo;
import app.observer.BaseObserver;
import app.ui.BaseView;

public class LoginSubscriber extends BaseObserver<UserInfo> {

    public final LoginPresenter presenter;

    public LoginSubscriber(LoginPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override public boolean showErrorToast() {
        return true;
    }

    @Override public void onNext(UserInfo userInfo) {
        onComplete();
        presenter.view.onUserLoaded(userInfo);
    }
}
