/*
 * Passes each Alipay info object to UserInfoPresenter's view through onAlipayInfo. Nothing is
 * stored on the way, and showErrorToast answers true.
 */
package app.presenter;

import com.ws.bravovo.data.bean.AlipayInfo;
import app.observer.BaseObserver;
import app.ui.BaseView;

public class AlipayInfoSubscriber2 extends BaseObserver<AlipayInfo> {

    public final UserInfoPresenter presenter;

    public AlipayInfoSubscriber2(UserInfoPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override public boolean showErrorToast() {
        return true;
    }

    @Override public void onNext(AlipayInfo alipayInfo) {
        presenter.view.onAlipayInfo(alipayInfo);
    }
}
