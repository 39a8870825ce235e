/*
 * Wires a presenter for a plain BaseView to the shared RecordingDataManager by passing the model
 * unchanged to BasePresenter's constructor.
 */
package app.presenter;

import app.recording.RecordingDataManager;
import app.ui.BaseView;

/**
 * Presenter with no behavior beyond BasePresenter.
 */
public class ToTextRecognitionLanguageSettingsPresenter extends BasePresenter<BaseView> {
    public ToTextRecognitionLanguageSettingsPresenter(RecordingDataManager model) {
        super(model);
    }
}
