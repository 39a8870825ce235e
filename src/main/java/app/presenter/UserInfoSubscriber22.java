/*
 * Saves each user info through UserInfoPresenter, then posts UserStatusChangedEvent on the bus.
 * The event goes out only after saveUserInfo has returned.
 */
package app.presenter;

import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.UserStatusChangedEvent;
import app.misc.RxBus;
import app.observer.BaseObserver;
import app.ui.BaseView;

public class UserInfoSubscriber22 extends BaseObserver<UserInfo> {

    public final UserInfoPresenter presenter;

    public UserInfoSubscriber22(UserInfoPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override public void onNext(UserInfo userInfo) {
        presenter.saveUserInfo(userInfo);
        RxBus.Holder.INSTANCE.subject.onNext(new UserStatusChangedEvent());
    }
}
