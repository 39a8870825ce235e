/*
 * Observes a Result-emitting chain for RecordingListPresenter. Success is reported through the
 * presenter's view, and errors follow BaseObserver.onError, where code 401 finishes the host
 * before any toast is shown.
 */
package app.presenter;

import com.ws.bravovo.data.bean.Result;
import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.R;

public class ImportDoneSubscriber extends BaseObserver<Result> {

    public final RecordingListPresenter presenter;

    public ImportDoneSubscriber(RecordingListPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override public boolean showErrorToast() {
        return true;
    }

    /**
     * Shows a fixed toast on success; showErrorToast returns true.
     */
    @Override public void onNext(Result result) {
        presenter.view.showToastRes(R.string.toast_operation_success);
    }
}
