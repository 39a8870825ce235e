package presenter;

import app.presenter.BasePresenter;
import app.recording.RecordingDataManager;
import view.TranslationView;

/**
 * TranslationActivity's presenter; the screen builds its translate and save chains on it.
 */
public class TranslationPresenter extends BasePresenter<TranslationView> {

    public TranslationPresenter(RecordingDataManager model) {
        super(model);
    }
}
