/*
 * Presenter for a LoadingView that adds nothing to BasePresenter's behavior.
 */
package app.presenter;

import app.recording.RecordingDataManager;
import view.LoadingView;

public class AccountRemovePresenter extends BasePresenter<LoadingView> {

    public AccountRemovePresenter(RecordingDataManager model) {
        super(model);
    }
}
