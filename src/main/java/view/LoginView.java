package view;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.ws.bravovo.data.bean.UserInfo;

import app.ui.BaseView;

/**
 * Login screen contract covering agreement state, login outcome, retry, sharing and account
 * updates.
 */
public interface LoginView extends BaseView {
  void onAgreementChanged(boolean agreed);

  void onLoginStart();

  void onLoginSuccess();

  void onLoginFailed();

  void onLoginCancel();

  void onRetry();

  void onShareResult(BaseResp resp);

  void onUserLoaded(UserInfo userInfo);

  /** Called once a login has been applied and stored; the screen tells the user it succeeded. */
  void onLogout();
}
