/*
 * Observer that passes each loaded UserInfo to LoginPresenter's view through onUserLoaded and
 * returns true from showLoading; it stores nothing else.
 */
package app.presenter;

import app.ui.BaseView;

import com.ws.bravovo.data.bean.UserInfo;

import app.observer.BaseObserver;

public class UserInfoSubscriber extends BaseObserver<UserInfo> {

  public final LoginPresenter presenter;

  public UserInfoSubscriber(LoginPresenter presenter, BaseView baseView) {
    super(baseView);
    this.presenter = presenter;
  }

  @Override
  public void onNext(UserInfo userInfo) {
    presenter.view.onUserLoaded(userInfo);
  }

  @Override
  public boolean showLoading() {
    return true;
  }
}
