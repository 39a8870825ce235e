package app.presenter;

import app.recording.RecordingDataManager;
import view.NotifyView;

/**
 * Presenter for the settings screen; adds nothing to the base presenter.
 */
public class SettingsPresenter extends BasePresenter<NotifyView> {

    public SettingsPresenter(RecordingDataManager model) {
        super(model);
    }
}
