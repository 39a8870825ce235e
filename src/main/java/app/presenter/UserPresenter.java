package app.presenter;

import app.misc.RxBus;
import app.observer.ViewObserver;
import app.recording.RecordingDataManager;
import app.recording.room.EventCallback;
import app.rx.Transformers;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.WechatAuthRespEvent;
import view.WxView;

/**
 * Presenter for binding WeChat and refreshing user info.
 */
public class UserPresenter extends BasePresenter<WxView> {
    public UserPresenter(RecordingDataManager model) {
        super(model);
    }

    @Override
    public void onRelease() {
        // The base subscription to user status events is kept. The WeChat auth response
        // subscription is added on top, and both are tracked in disposables.
        super.onRelease();
        jc.b_2 rxBus = RxBus.Holder.INSTANCE.ofType(WechatAuthRespEvent.class)
                .subscribe(new EventCallback(this, 3));
        addDisposable(rxBus);
    }

    public void loadUserInfo() {
        addDisposable(model.fetchUserInfo()
                .compose(Transformers.handleResult)
                .compose(Transformers.applySchedulers)
                .subscribeWith(new ViewObserver<UserInfo>(view) {
                    @Override
                    public boolean isShowErrorToast() {
                        return true;
                    }

                    @Override
                    public void onNext(Object t) {
                        UserInfo info = (UserInfo) t;
                        // User info is stored before the view is told the flow has ended.
                        UserPresenter.this.saveUserInfo(info);
                        UserPresenter.this.view.onWxEnd();
                    }
                }));
    }
}
