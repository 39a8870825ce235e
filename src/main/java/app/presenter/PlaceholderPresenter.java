package app.presenter;

import app.recording.RecordingDataManager;
import app.ui.BaseView;

/**
 * Presenter with no view type and no behaviour beyond BasePresenter.
 */
public class PlaceholderPresenter extends BasePresenter<BaseView> {

  public PlaceholderPresenter(RecordingDataManager model) {
    super(model);
  }
}
