package app.presenter;

import app.recording.RecordingDataManager;
import view.NotifyView;

/**
 * Presenter for the set password screen; adds nothing to the base presenter.
 */
public class SetPasswordPresenter extends BasePresenter<NotifyView> {

    public SetPasswordPresenter(RecordingDataManager model) {
        super(model);
    }
}
