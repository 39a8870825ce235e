/*
 * Delivers VIP product lists to UserInfoPresenter's view together with the type given at
 * construction, so one view can tell which request each list answers. showErrorToast answers true.
 */
package app.presenter;

import com.ws.bravovo.data.bean.VIPProduct;
import app.observer.BaseObserver;
import app.ui.BaseView;

import java.util.List;

public class VipProductSubscriber extends BaseObserver<List<VIPProduct>> {

    public final UserInfoPresenter presenter;
    public final int type;

    public VipProductSubscriber(UserInfoPresenter presenter, BaseView view, int type) {
        super(view);
        this.presenter = presenter;
        this.type = type;
    }

    @Override public boolean showErrorToast() {
        return true;
    }

    @Override public void onNext(List<VIPProduct> list) {
        presenter.view.onProductsLoaded(list, type);
    }
}
