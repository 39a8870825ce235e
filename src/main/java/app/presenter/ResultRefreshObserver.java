/*
 * Hides the owner's view element whenever a Result arrives, whatever it holds; errors are left to
 * BaseObserver's handling.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.data.bean.Result;

public class ResultRefreshObserver extends BaseObserver<Result> {

    public final RecordingListPresenter owner;

    public ResultRefreshObserver(RecordingListPresenter owner, BaseView view) {

        super(view);
        this.owner = owner;
    }

    @Override
    public void onNext(Result result) {

        owner.view.onHide();
    }
}
