/*
 * Presenter over a plain BaseView whose only code forwards its RecordingDataManager to
 * BasePresenter.
 */
package app.presenter;

import app.recording.RecordingDataManager;
import app.ui.BaseView;

public class GuidePresenter extends BasePresenter<BaseView> {

  public GuidePresenter(RecordingDataManager model) {
    super(model);
  }
}
