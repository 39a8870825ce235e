package app.presenter;

import app.recording.RecordingDataManager;
import app.ui.BaseView;

/**
 * Presenter for any BaseView with no behaviour beyond the base.
 */
public class EmptyPresenter extends BasePresenter<BaseView> {

    public EmptyPresenter(RecordingDataManager model) {
        super(model);
    }
}
