/*
 * On each value, this observer posts a HaveNewDataEvent on the shared RxBus so other subscribers
 * can react, then notifies the SyncPresenter's view. Errors ask BaseObserver for a toast.
 */
package app.presenter;

import app.misc.RxBus;
import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.event.HaveNewDataEvent;

public class NewDataObserver extends BaseObserver<Object> {
    public final SyncPresenter presenter;

    public NewDataObserver(SyncPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object t) {
        Result result = (Result) t;
        RxBus.Holder.INSTANCE.subject.onNext(new HaveNewDataEvent());
        presenter.view.onAction();
    }

    @Override
    public boolean showErrorToast() {
        return true;
    }
}
