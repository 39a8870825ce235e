package view;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.ui.BaseView;

/**
 * Contract for an SDK-driven flow that ends in a raw response or a cancel.
 */
public interface WxView extends BaseView {
  void onWxStart();

  void onWxEnd();

  void onWxResult(BaseResp resp);

  void onWxCancel();
}
