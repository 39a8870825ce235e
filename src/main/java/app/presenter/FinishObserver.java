/*
 * Observer for a RecordingListPresenter request that tells the list view its refresh has ended,
 * whatever value arrives.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.data.bean.Result;

public class FinishObserver extends BaseObserver<Object> {
    public final RecordingListPresenter presenter;

    public FinishObserver(RecordingListPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object t) {
        Result result = (Result) t;
        presenter.view.onRefreshEnd();
    }
}
