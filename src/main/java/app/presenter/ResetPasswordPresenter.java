package app.presenter;

import app.recording.RecordingDataManager;
import view.SimpleView;

/**
 * Presenter for the reset password screen; adds nothing to the base presenter.
 */
public class ResetPasswordPresenter extends BasePresenter<SimpleView> {

    public ResetPasswordPresenter(RecordingDataManager model) {
        super(model);
    }
}
