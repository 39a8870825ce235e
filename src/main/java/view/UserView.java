package view;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.ws.bravovo.data.bean.UserInfo;

import app.ui.BaseView;

/**
 * User screen contract; onShareResult receives the raw SDK BaseResp unchanged.
 */
public interface UserView extends BaseView {
  void onUserLoaded(UserInfo userInfo);

  void onLogout();

  void onShareResult(BaseResp resp);
}
