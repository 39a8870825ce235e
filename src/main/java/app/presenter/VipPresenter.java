package app.presenter;

import app.recording.RecordingDataManager;
import view.SimpleView;

/**
 * Presenter for the VIP screen; adds nothing to the base presenter.
 */
public class VipPresenter extends BasePresenter<SimpleView> {

    public VipPresenter(RecordingDataManager model) {
        super(model);
    }
}
