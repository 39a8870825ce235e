package view;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.ws.bravovo.data.bean.UserInfo;

import app.ui.BaseView;

/**
 * User screen contract; onWechatAuthResult receives the raw SDK BaseResp unchanged.
 */
public interface UserView extends BaseView {
  void onUserLoaded(UserInfo userInfo);

  void onLoginApplied();

  void onWechatAuthResult(BaseResp resp);
}
