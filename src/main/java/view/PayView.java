package view;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.ws.bravovo.data.bean.AlipayInfo;
import com.ws.bravovo.data.bean.WxpayInfo;

import app.ui.BaseView;

/**
 * Payment contract; each provider's order info arrives through its own callback.
 */
public interface PayView extends BaseView {
  void onPayStart();

  void onPayResult(BaseResp resp);

  void onWxpayInfo(WxpayInfo wxpayInfo);

  void onAlipayInfo(AlipayInfo alipayInfo);
}
