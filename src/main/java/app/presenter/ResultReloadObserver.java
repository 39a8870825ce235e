package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.data.bean.Result;

public class ResultReloadObserver extends BaseObserver<Result> {

    public final MainPresenter owner;

    public ResultReloadObserver(MainPresenter owner, BaseView view) {

        super(view);
        this.owner = owner;
    }

    @Override
    public void onNext(Result result) {

        // The Result content is ignored; once the keys are stored the one-key login is set up.
        owner.view.onAuthKeysStored();
    }
}
