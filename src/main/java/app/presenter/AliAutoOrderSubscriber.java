/*
 * Passes each auto-order result to UserInfoPresenter's view through onAutoOrder. The presenter is
 * kept only to reach that view, and showErrorToast answers true.
 */
package app.presenter;

import com.ws.bravovo.data.bean.AliAutoOrder;
import app.observer.BaseObserver;
import app.ui.BaseView;

public class AliAutoOrderSubscriber extends BaseObserver<AliAutoOrder> {

    public final UserInfoPresenter presenter;

    public AliAutoOrderSubscriber(UserInfoPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override public boolean showErrorToast() {
        return true;
    }

    @Override public void onNext(AliAutoOrder aliAutoOrder) {
        presenter.view.onAutoOrder(aliAutoOrder);
    }
}
