package app.presenter;

import app.ui.BaseView;

import com.ws.bravovo.data.bean.VersionUpdate;

import app.observer.BaseObserver;

/**
 * Forwards a version update to AboutUsPresenter's view; loading display stays with BaseObserver's
 * default.
 */
public class VersionUpdateSubscriber extends BaseObserver<VersionUpdate> {

  public final AboutUsPresenter presenter;

  public VersionUpdateSubscriber(AboutUsPresenter presenter, BaseView baseView) {
    super(baseView);
    this.presenter = presenter;
  }

  @Override
  public void onNext(VersionUpdate versionUpdate) {
    presenter.view.onVersionUpdate(versionUpdate);
  }
}
