/*
 * Receives the translated text and writes it into the translation screen's result field, with
 * loading shown while the chain runs. On error it hides the loading, closes the host when the code
 * is the session-expired one, and otherwise passes the message to the view's error display.
 */
package presenter;

import com.ws.bravovo.data.http.exception.XException;
import com.ws.bravovo.mvp.view.activity.TranslationActivity;

import app.observer.BaseObserver;
import app.ui.BaseView;
import view.TranslationView;

/**
 * Puts the translation into the screen's result field; a failure is shown there instead.
 */
public class TranslateObserver extends BaseObserver<String> {

    public final TranslationPresenter presenter;

    public TranslateObserver(TranslationPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public boolean showLoading() {
        return true;
    }

    @Override
    public void onNext(String translation) {
        ((TranslationActivity) view).binding.resultInput.setText(translation);
    }

    @Override
    public void onError(Throwable e) {
        // The view may already be gone, in which case nothing is shown.
        if (view == null) {
            return;
        }
        view.hideLoading();
        // A session-expired failure ends the host rather than showing a message.
        if (e instanceof XException && ((XException) e).getCode() == CODE_SESSION_EXPIRED) {
            view.finishHost();
            return;
        }
        ((TranslationView) view).showError(e.getMessage());
    }
}
