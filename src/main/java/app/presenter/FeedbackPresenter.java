/*
 * Binds a TwoStateView to BasePresenter and adds nothing beyond passing the data manager up.
 */
package app.presenter;

import app.recording.RecordingDataManager;
import view.TwoStateView;

public class FeedbackPresenter extends BasePresenter<TwoStateView> {

    public FeedbackPresenter(RecordingDataManager model) {

        super(model);
    }
}
