/*
 * Presenter for a VersionUpdateView whose only code forwards its RecordingDataManager to
 * BasePresenter.
 */
package app.presenter;

import app.recording.RecordingDataManager;

import view.VersionUpdateView;

public class AboutUsPresenter extends BasePresenter<VersionUpdateView> {

  public AboutUsPresenter(RecordingDataManager model) {
    super(model);
  }
}
