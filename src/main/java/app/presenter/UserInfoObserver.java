package app.presenter;

import app.observer.ViewObserver;
import app.ui.BaseView;
import com.ws.bravovo.data.bean.UserInfo;

/**
 * Marks the observer complete before passing the user info to the view.
 */
public class UserInfoObserver extends ViewObserver<UserInfo> {
    public final LoginPresenter presenter;

    public UserInfoObserver(LoginPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object t) {
        UserInfo info = (UserInfo) t;
        onComplete();
        presenter.view.onUserInfoLoaded(info);
    }

    @Override
    public boolean isShowErrorToast() {
        return true;
    }
}
