package app.presenter;

import app.ui.BaseView;

import app.observer.BaseObserver;

/**
 * Only signals success to AccountRemovePresenter's view; the emitted value is ignored.
 */
public class AccountRemoveSubscriber extends BaseObserver<Object> {

  public final AccountRemovePresenter presenter;

  public AccountRemoveSubscriber(AccountRemovePresenter presenter, BaseView baseView) {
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
