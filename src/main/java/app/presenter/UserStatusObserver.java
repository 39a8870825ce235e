/*
 * After a successful user update, this observer shows a confirmation toast and posts a
 * UserStatusChangedEvent on the RxBus.
 */
package app.presenter;

import app.misc.RxBus;
import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.event.UserStatusChangedEvent;
import com.ws.bravovo.R;

public class UserStatusObserver extends BaseObserver<Object> {
    public final UserPresenter presenter;

    public UserStatusObserver(UserPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object t) {
        presenter.view.showToastRes(R.string.toast_user_info_updated);
        // BasePresenter.onViewAttached subscribes to this event, so presenters that keep that
        // subscription hear of the change.
        RxBus.Holder.INSTANCE.subject.onNext(new UserStatusChangedEvent());
    }

    @Override
    public boolean showErrorToast() {
        return true;
    }
}
