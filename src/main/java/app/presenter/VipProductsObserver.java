/*
 * Observer that passes the first product of a loaded VIP product list to the view.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.data.bean.VIPProduct;

import java.util.List;

public class VipProductsObserver extends BaseObserver<List<VIPProduct>> {
    public final SubscriptionPresenter presenter;

    public VipProductsObserver(SubscriptionPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<VIPProduct> o) {
        List<VIPProduct> list = (List<VIPProduct>) o;
        // An empty list selects nothing and leaves the view unchanged; errors ask for a toast.
        if (list.size() > 0) {
            presenter.view.onProductSelected(list.get(0));
        }
    }

    @Override
    public boolean showErrorToast() {
        return true;
    }
}
