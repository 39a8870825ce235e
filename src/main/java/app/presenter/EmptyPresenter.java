package app.presenter;

import app.recording.RecordingDataManager;

/**
 * Presenter with an Object view type and no behaviour beyond the base.
 */
public class EmptyPresenter extends BasePresenter<Object> {

    public EmptyPresenter(RecordingDataManager model) {
        super(model);
    }
}
