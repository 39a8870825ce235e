package view;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.ws.bravovo.data.bean.UserInfo;

import app.ui.BaseView;

/**
 * Main screen contract covering search mode, one-key login, login requests, new data, WeChat auth
 * and account updates.
 */
public interface MainView extends BaseView {
  void onSearchModeChanged(boolean searchMode);

  void onOneKeyLoginFailed();

  void onAuthKeysStored();

  void onNewData();

  void onLoginRequested();

  void closeOneKeyLoginPage();

  void onWechatAuthResult(BaseResp resp);

  void onUserLoaded(UserInfo userInfo);

  /** Called once a login has been applied and stored; the screen tells the user it succeeded. */
  void onLoginApplied();
}
