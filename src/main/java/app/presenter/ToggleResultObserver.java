/*
 * Shows or empties the owner's view depending on a Boolean carried in the Result's object.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.data.bean.Result;

public class ToggleResultObserver extends BaseObserver<Result> {

    public final RecordingListPresenter owner;

    public ToggleResultObserver(RecordingListPresenter owner, BaseView view) {

        super(view);
        this.owner = owner;
    }

    @Override
    public void onNext(Result result) {

        // The cast throws if object is null or is not a Boolean.
        boolean enabled = (boolean) result.getObject();
        if (enabled) {
            owner.view.onShow();
        } else {
            owner.view.onEmpty();
        }
    }
}
