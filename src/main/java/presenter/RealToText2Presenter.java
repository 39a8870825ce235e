package presenter;

import app.presenter.TranslationPresenter;
import app.recording.RecordingDataManager;

/**
 * RealToText2Activity's presenter: the present translation, text export and quota calls.
 */
public class RealToText2Presenter extends TranslationPresenter {

    public RealToText2Presenter(RecordingDataManager model) {
        super(model);
    }

    public void translate(String text) {
        translateText(text);
    }
}
