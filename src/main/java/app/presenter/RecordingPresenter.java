package app.presenter;

import app.recording.RecordingDataManager;
import view.FileView;

/**
 * Adds nothing to BasePresenter beyond fixing the view type.
 */
public class RecordingPresenter extends BasePresenter<FileView> {

    public RecordingPresenter(RecordingDataManager model) {

        super(model);
    }
}
