package app.presenter;

import app.recording.RecordingDataManager;

/**
 * Presenter with no view type and no behaviour beyond BasePresenter.
 */
public class PlaceholderPresenter extends BasePresenter<Object> {

  public PlaceholderPresenter(RecordingDataManager model) {
    super(model);
  }
}
