package app.presenter;

import app.recording.RecordingDataManager;

public class ActionPresenter extends BasePresenter<Object> {
    public ActionPresenter(RecordingDataManager model) {
        super(model);
    }
}
