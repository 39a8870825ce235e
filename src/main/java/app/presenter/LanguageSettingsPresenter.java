/*
 * Presenter over a plain BaseView whose only code forwards its RecordingDataManager to
 * BasePresenter.
 */
package app.presenter;

import app.recording.RecordingDataManager;
import app.ui.BaseView;

public class LanguageSettingsPresenter extends BasePresenter<BaseView> {

  public LanguageSettingsPresenter(RecordingDataManager model) {
    super(model);
  }
}
