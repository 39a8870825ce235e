/*
 * Shows the files-restored toast on RestoreFilesPresenter's view for each Result received. The
 * Result itself is not inspected.
 */
package app.presenter;

import com.ws.bravovo.data.bean.Result;
import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.R;

public class RestoreFilesSubscriber extends BaseObserver<Result> {

    public final RestoreFilesPresenter presenter;

    public RestoreFilesSubscriber(RestoreFilesPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override public void onNext(Result result) {
        presenter.view.showToastRes(R.string.toast_files_restored);
    }
}
