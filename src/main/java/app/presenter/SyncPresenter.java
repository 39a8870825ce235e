/*
 * Presenter for an ActionView, with only BasePresenter's behavior.
 */
package app.presenter;

import app.recording.RecordingDataManager;
import view.ActionView;

public class SyncPresenter extends BasePresenter<ActionView> {

    public SyncPresenter(RecordingDataManager model) {
        super(model);
    }
}
