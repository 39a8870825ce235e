package app.presenter;

import app.ui.BaseView;

import app.observer.BaseObserver;

/**
 * Only signals success to DevicePresenter's view; the emitted value is ignored.
 */
public class ConfigSubscriber extends BaseObserver<Object> {

  public final DevicePresenter presenter;

  public ConfigSubscriber(DevicePresenter presenter, BaseView baseView) {
    super(baseView);
    this.presenter = presenter;
  }

  @Override
  public void onNext(Object o) {
    presenter.view.onLoading();
  }

  @Override
  public boolean showLoading() {
    return true;
  }
}
