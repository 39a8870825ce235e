/*
 * Binds a FileView to BasePresenter. The synthesis work is done by SpeechSynthesisMapper and
 * RecordingSaveObserver, which take it as owner.
 */
package app.presenter;

import app.recording.RecordingDataManager;
import view.FileView;

public class TextToAudioPresenter extends BasePresenter<FileView> {

    public TextToAudioPresenter(RecordingDataManager model) {

        super(model);
    }
}
