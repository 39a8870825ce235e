/*
 * Binds a ReloadView to BasePresenter; ReloadObserver and SyncRefreshObserver take it as owner to
 * trigger reloads.
 */
package app.presenter;

import app.recording.RecordingDataManager;
import view.ReloadView;

public class VerificationCodePresenter extends BasePresenter<ReloadView> {

    public VerificationCodePresenter(RecordingDataManager model) {

        super(model);
    }
}
