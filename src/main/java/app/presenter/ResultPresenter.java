package app.presenter;

import app.recording.RecordingDataManager;

/**
 * Presenter with no view type; all behaviour comes from BasePresenter.
 */
public class ResultPresenter extends BasePresenter<Object> {

  public ResultPresenter(RecordingDataManager model) {
    super(model);
  }
}
