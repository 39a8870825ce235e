package app.presenter;

import app.recording.RecordingDataManager;

/**
 * Adds nothing to BasePresenter beyond fixing the view type to Object.
 */
public class ObjectTaskPresenter extends BasePresenter<Object> {
    public ObjectTaskPresenter(RecordingDataManager model) {
        super(model);
    }
}
