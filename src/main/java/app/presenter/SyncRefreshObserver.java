/*
 * Asks the owner's view to reload whenever any value arrives and ignores the value, the same way
 * ReloadObserver does.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;

public class SyncRefreshObserver extends BaseObserver<Object> {

    public final VerificationCodePresenter owner;

    public SyncRefreshObserver(VerificationCodePresenter owner, BaseView view) {

        super(view);
        this.owner = owner;
    }

    @Override
    public void onNext(Object object) {

        owner.view.onReload();
    }
}
