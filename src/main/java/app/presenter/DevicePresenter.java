package app.presenter;

import app.recording.RecordingDataManager;
import view.LoadingView;

/**
 * Presenter with no behavior beyond BasePresenter, for a LoadingView.
 */
public class DevicePresenter extends BasePresenter<LoadingView> {

    public DevicePresenter(RecordingDataManager model) {
        super(model);
    }
}
