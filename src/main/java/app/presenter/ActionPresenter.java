package app.presenter;

import app.recording.RecordingDataManager;
import app.ui.BaseView;

public class ActionPresenter extends BasePresenter<BaseView> {
    public ActionPresenter(RecordingDataManager model) {
        super(model);
    }
}
