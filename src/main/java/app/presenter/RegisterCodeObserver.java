/*
 * Observes VerificationCodePresenter's code request, toasting through the owner's view on success.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.R;

public class RegisterCodeObserver extends BaseObserver<Object> {

    public final VerificationCodePresenter owner;

    public RegisterCodeObserver(VerificationCodePresenter owner, BaseView view) {

        super(view);
        this.owner = owner;
    }

    /**
     * Every emission shows the same toast, whatever the payload.
     */
    @Override
    public void onNext(Object object) {

        owner.view.showToastRes(R.string.global_53);
    }

    /**
     * Being silent makes showErrorToast return false, so failures show no toast. A 401 error still
     * calls finishHost.
     */
    @Override
    public boolean isSilent() {

        return true;
    }
}
