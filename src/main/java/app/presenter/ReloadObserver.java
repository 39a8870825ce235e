/*
 * Tells the owner's view to reload whenever any value arrives; the value itself is ignored.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;

public class ReloadObserver extends BaseObserver<Object> {

    public final VerificationCodePresenter owner;

    public ReloadObserver(VerificationCodePresenter owner, BaseView view) {

        super(view);
        this.owner = owner;
    }

    @Override
    public void onNext(Object object) {

        owner.view.onReload();
    }
}
