/*
 * Observer for a LoginPresenter user-info request that calls onComplete itself, then hands the
 * loaded user to the view. Errors ask for a toast.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.data.bean.UserInfo;

public class UserInfoObserver extends BaseObserver<UserInfo> {
    public final LoginPresenter presenter;

    public UserInfoObserver(LoginPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(UserInfo info) {
        onComplete();
        presenter.view.onUserLoaded(info);
    }

    @Override
    public boolean showErrorToast() {
        return true;
    }
}
