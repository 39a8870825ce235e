/*
 * Presenter for any BaseView that adds nothing to BasePresenter and hands its data manager
 * straight up.
 */
package app.presenter;

import app.recording.RecordingDataManager;
import app.ui.BaseView;

public class TextToAudioLanguageSettingsPresenter extends BasePresenter<BaseView> {
    public TextToAudioLanguageSettingsPresenter(RecordingDataManager model) {
        super(model);
    }
}
