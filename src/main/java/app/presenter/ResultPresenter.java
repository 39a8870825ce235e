package app.presenter;

import app.recording.RecordingDataManager;
import app.ui.BaseView;

/**
 * Presenter with no view type; all behaviour comes from BasePresenter.
 */
public class ResultPresenter extends BasePresenter<BaseView> {

  public ResultPresenter(RecordingDataManager model) {
    super(model);
  }
}
