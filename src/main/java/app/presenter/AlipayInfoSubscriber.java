/*
 * Observer that hands each received AlipayInfo to the WxPayPresenter's view through onAlipayInfo
 * and returns true from showLoading; it keeps no state beyond the presenter reference.
 */
package app.presenter;

import app.ui.BaseView;

import com.ws.bravovo.data.bean.AlipayInfo;

import app.observer.BaseObserver;

public class AlipayInfoSubscriber extends BaseObserver<AlipayInfo> {

  public final WxPayPresenter presenter;

  public AlipayInfoSubscriber(WxPayPresenter presenter, BaseView baseView) {
    super(baseView);
    this.presenter = presenter;
  }

  @Override
  public void onNext(AlipayInfo alipayInfo) {
    presenter.view.onAlipayInfo(alipayInfo);
  }

  @Override
  public boolean showLoading() {
    return true;
  }
}
