/*
 * Observes Result streams and ignores their values. The presenter argument is not kept, and
 * showErrorToast answers true.
 */
package app.presenter;

import com.ws.bravovo.data.bean.Result;
import app.observer.BaseObserver;
import app.ui.BaseView;

public class ResultSubscriber extends BaseObserver<Result> {

    public ResultSubscriber(RecordingListPresenter presenter, BaseView view) {
        super(view);
    }

    @Override public boolean showErrorToast() {
        return true;
    }

    @Override public void onNext(Result result) {
    }
}
