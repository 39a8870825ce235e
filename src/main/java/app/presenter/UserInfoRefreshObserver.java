/*
 * Saves a freshly loaded user through the owner and then broadcasts UserStatusChangedEvent on the
 * RxBus so subscribers learn of the change.
 */
package app.presenter;

import app.misc.RxBus;
import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.UserStatusChangedEvent;

public class UserInfoRefreshObserver extends BaseObserver<UserInfo> {

    public final MainPresenter owner;

    public UserInfoRefreshObserver(MainPresenter owner, BaseView view) {

        super(view);
        this.owner = owner;
    }

    @Override
    public void onNext(UserInfo userInfo) {

        owner.saveUserInfo(userInfo);

        // Saving comes first, so any listener reacting to the event can read the new user info.
        RxBus.Holder.INSTANCE.subject.onNext(new UserStatusChangedEvent());
    }
}
