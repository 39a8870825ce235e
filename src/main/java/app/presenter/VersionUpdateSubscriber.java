package app.presenter;

import app.ui.BaseView;

import com.ws.bravovo.data.bean.VersionUpdate;

import app.observer.BaseObserver;

/**
 * Forwards a version update to HomePresenter's view; loading display stays with BaseObserver's
 * default.
 */
public class VersionUpdateSubscriber extends BaseObserver<VersionUpdate> {

  public final HomePresenter presenter;

  public VersionUpdateSubscriber(HomePresenter presenter, BaseView baseView) {
    super(baseView);
    this.presenter = presenter;
  }

  @Override
  public void onNext(VersionUpdate versionUpdate) {
    presenter.view.onVersionUpdate(versionUpdate);
  }
}
