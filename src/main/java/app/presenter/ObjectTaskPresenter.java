package app.presenter;

import app.recording.RecordingDataManager;
import app.ui.BaseView;

/**
 * Adds nothing to BasePresenter; its view is any BaseView.
 */
public class ObjectTaskPresenter extends BasePresenter<BaseView> {
    public ObjectTaskPresenter(RecordingDataManager model) {
        super(model);
    }
}
