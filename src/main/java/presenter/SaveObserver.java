/*
 * Observes the translation save. It asks the base observer to show its loading indicator and shows
 * a success toast from a string resource; errors keep the inherited handling.
 */
package presenter;

import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.Result;

import app.observer.BaseObserver;
import app.ui.BaseView;

/**
 * Tells the user the translation was saved.
 */
public class SaveObserver extends BaseObserver<Result> {

    public final TranslationPresenter presenter;

    public SaveObserver(TranslationPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public boolean showLoading() {
        return true;
    }

    @Override
    public void onNext(Result result) {
        view.showToastRes(R.string.wscg);
    }
}
