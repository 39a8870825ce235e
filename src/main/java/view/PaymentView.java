package view;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.ws.bravovo.data.bean.AliAutoOrder;
import com.ws.bravovo.data.bean.AlipayInfo;
import com.ws.bravovo.data.bean.VIPProduct;
import com.ws.bravovo.data.bean.WxpayInfo;

import java.util.List;

import app.ui.BaseView;

/**
 * Payment screen contract. onProductsLoaded passes the product list with an int marking the
 * selected product. onAutoOrder carries an AliAutoOrder, kept apart from the one-off pay infos.
 */
public interface PaymentView extends BaseView {

  void onPaymentStart();

  void onPaymentEnd();

  void onPaymentResult(BaseResp resp);

  void onPaymentCancel();

  void onProductsLoaded(List<VIPProduct> products, int selected);

  void onAlipayInfo(AlipayInfo alipayInfo);

  void onWxpayInfo(WxpayInfo wxpayInfo);

  void onAutoOrder(AliAutoOrder aliAutoOrder);
}
