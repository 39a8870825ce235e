package app.observer;

import com.ws.bravovo.data.http.exception.XException;

import app.ui.BaseView;
import io.reactivex.observers.DisposableObserver;

/**
 * Observer for API and database chains that reports to a screen: optional loading dialog, the
 * session-expired prompt for code 401, and error toasts unless the subclass is silent.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    public static final int CODE_SESSION_EXPIRED = 401;

    public BaseView view;

    public BaseObserver(BaseView view) {
        this.view = view;
    }

    public boolean showErrorToast() {
        return !isSilent();
    }

    public boolean isSilent() {
        return false;
    }

    public boolean showLoading() {
        return false;
    }

    public int getLoadingMessageRes() {
        return com.ws.bravovo.R.string.loading;
    }

    /**
     * A resource to toast instead of the error's own message; 0 keeps the message.
     */
    public int getErrorMessageRes() {
        return 0;
    }

    /**
     * Returns true when the subclass has dealt with the server's error itself.
     */
    public boolean handleApiError(XException e) {
        return false;
    }

    @Override
    protected void onStart() {
        if (showLoading() && view != null) {
            view.showLoading(getLoadingMessageRes());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }
        if (showLoading()) {
            view.hideLoading();
        }
        if (e instanceof XException) {
            XException exception = (XException) e;
            if (handleApiError(exception)) {
                return;
            }
            if (exception.getCode() == CODE_SESSION_EXPIRED) {
                view.finishHost();
                return;
            }
            if (showErrorToast()) {
                if (getErrorMessageRes() != 0) {
                    view.showToastRes(getErrorMessageRes());
                } else if (exception.getMessageResId() != 0) {
                    view.showToastRes(exception.getMessageResId());
                } else {
                    view.showToast(exception.getMessage());
                }
            }
        } else if (showErrorToast()) {
            if (getErrorMessageRes() != 0) {
                view.showToastRes(getErrorMessageRes());
            } else {
                view.showToast(String.valueOf(e.getMessage()));
            }
        }
    }

    @Override
    public void onComplete() {
        if (showLoading() && view != null) {
            view.hideLoading();
        }
    }
}
