/*
 * Presenter for a WxView that adds WeChat handling to BasePresenter. On attach it keeps the base
 * user-status subscription and also listens for WeChat auth responses on the RxBus. loadUserInfo
 * fetches the user, stores it, then ends the WeChat flow on the view. updateUsername sends a new
 * name and leaves the outcome to UserStatusObserver.
 */
package app.presenter;

import app.rx.RxTransformers;

import app.misc.RxBus;
import app.observer.BaseObserver;
import app.recording.RecordingDataManager;
import auth.WechatAuthConsumer;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.WechatAuthRespEvent;
import view.WxView;

public class UserPresenter extends BasePresenter<WxView> {
    public UserPresenter(RecordingDataManager model) {
        super(model);
    }

    @Override
    public void onViewAttached() {
        // Dropping this call would lose the base UserStatusChangedEvent subscription for this
        // screen.
        super.onViewAttached();
        addDisposable(RxBus.Holder.INSTANCE.ofType(WechatAuthRespEvent.class)
                .subscribe(new WechatAuthConsumer(this, 3)));
    }

    public void loadUserInfo() {
        addDisposable(model.fetchUserInfo()
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new BaseObserver<UserInfo>(view) {
                    @Override
                    public boolean showErrorToast() {
                        return true;
                    }

                    @Override
                    public void onNext(UserInfo info) {
                        // The user is saved to preferences before the view is notified.
                        UserPresenter.this.saveUserInfo(info);
                        UserPresenter.this.view.onWxEnd();
                    }
                }));
    }

    public void updateUsername(String name) {
        addDisposable(model.httpHelper.apiService.updateUsername(name)
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new UserStatusObserver(this, view)));
    }
}
