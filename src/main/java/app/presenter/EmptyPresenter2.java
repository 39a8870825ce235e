/*
 * Presenter with no view type argument that adds nothing to BasePresenter beyond passing the model
 * up.
 */
package app.presenter;

import app.recording.RecordingDataManager;

public class EmptyPresenter2 extends BasePresenter {

    public EmptyPresenter2(RecordingDataManager model) {

        super(model);
    }
}
