package app.presenter;

import app.recording.RecordingDataManager;
import app.ui.BaseView;

/**
 * Presenter with no behavior beyond BasePresenter.
 */
public class ObjectPresenter extends BasePresenter<BaseView> {
    public ObjectPresenter(RecordingDataManager model) {
        super(model);
    }
}
