package app.presenter;

import app.recording.RecordingDataManager;
import view.ReloadView;

/**
 * Adds nothing to BasePresenter beyond fixing the view type.
 */
public class DetailPresenter extends BasePresenter<ReloadView> {

    public DetailPresenter(RecordingDataManager model) {

        super(model);
    }
}
