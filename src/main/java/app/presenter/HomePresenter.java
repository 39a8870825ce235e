package app.presenter;

import app.recording.RecordingDataManager;

import view.VersionUpdateView;

/**
 * Presenter for VersionUpdateView that adds nothing to BasePresenter.
 */
public class HomePresenter extends BasePresenter<VersionUpdateView> {

  public HomePresenter(RecordingDataManager model) {
    super(model);
  }
}
