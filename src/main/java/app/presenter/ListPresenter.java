package app.presenter;

import app.recording.RecordingDataManager;
import view.TwoStateView;

/**
 * Adds nothing to BasePresenter beyond fixing the view type.
 */
public class ListPresenter extends BasePresenter<TwoStateView> {

    public ListPresenter(RecordingDataManager model) {

        super(model);
    }
}
