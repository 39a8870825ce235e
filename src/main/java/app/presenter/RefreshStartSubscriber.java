/*
 * Calls onRefreshStart on RecordingListPresenter's view for each Result emitted. The contents of
 * the Result are not read.
 */
package app.presenter;

import com.ws.bravovo.data.bean.Result;
import app.observer.BaseObserver;
import app.ui.BaseView;

public class RefreshStartSubscriber extends BaseObserver<Result> {

    public final RecordingListPresenter presenter;

    public RefreshStartSubscriber(RecordingListPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override public void onNext(Result result) {
        presenter.view.onRefreshStart();
    }
}
