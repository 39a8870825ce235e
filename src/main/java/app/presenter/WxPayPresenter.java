/*
 * Presenter for a PayView that, after the base attach step, subscribes to WXPayRespEvent on the
 * RxBus and hands each event to a DispatchingCallback built with this presenter and 5.
 * loadUserInfo fetches the user and reports progress with showLoading returning true.
 */
package app.presenter;

import app.rx.RxTransformers;

import app.misc.RxBus;
import app.recording.RecordingDataManager;
import app.recording.room.DispatchingCallback;

import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.WXPayRespEvent;

import app.observer.BaseObserver;


import view.PayView;

public class WxPayPresenter extends BasePresenter<PayView> {

  public WxPayPresenter(RecordingDataManager model) {
    super(model);
  }

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    addDisposable(RxBus.Holder.INSTANCE
        .ofType(WXPayRespEvent.class)
        .subscribe(new DispatchingCallback(this, 5)));
  }

  public void loadUserInfo() {
    addDisposable(model
        .fetchUserInfo()
        .compose(RxTransformers.handleResult())
        .compose(RxTransformers.ioToMain())
        .subscribeWith(new BaseObserver<UserInfo>(view) {
          @Override
          public boolean showLoading() {
            return true;
          }

          @Override
          public void onNext(UserInfo userInfo) {
            // The user info is saved before onPayStart, so the pay flow starts after the fetched
            // profile is stored.
            WxPayPresenter.this.saveUserInfo(userInfo);
            WxPayPresenter.this.view.onPayStart();
          }
        }));
  }
}
