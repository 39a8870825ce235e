package app.presenter;

import app.recording.RecordingDataManager;
import app.ui.BaseView;

/**
 * Adds nothing to BasePresenter; its view is any BaseView.
 */
public class SplashPresenter extends BasePresenter<BaseView> {
    public SplashPresenter(RecordingDataManager model) {
        super(model);
    }
}
