/*
 * Payment presenter. While the view is attached it listens for WXPayRespEvent on the RxBus.
 * fetchUserInfo reloads the user from the server, stores it and tells the view the payment has
 * ended.
 */
package app.presenter;

import app.rx.RxTransformers;

import app.misc.RxBus;
import app.observer.BaseObserver;
import app.recording.RecordingDataManager;
import app.recording.room.WXPayRespConsumer;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.WXPayRespEvent;
import view.PaymentView;

public class UserInfoPresenter extends BasePresenter<PaymentView> {
    public UserInfoPresenter(RecordingDataManager model) {
        super(model);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        // The int argument is passed through to WXPayRespConsumer unchanged.
        addDisposable(RxBus.Holder.INSTANCE
            .ofType(WXPayRespEvent.class)
            .subscribe(new WXPayRespConsumer(this, 4))
        );
    }

    public void fetchUserInfo() {
        addDisposable(model.fetchUserInfo()
            .compose(RxTransformers.handleResult())
            .compose(RxTransformers.ioToMain())
            .subscribeWith(new BaseObserver<UserInfo>(view) {
                @Override
                public void onNext(UserInfo userInfo) {
                    // The user is saved before onPaymentEnd so the view reads the refreshed state;
                    // an error skips both calls.
                    saveUserInfo(userInfo);
                    UserInfoPresenter.this.view.onPaymentEnd();
                }

                @Override
                public boolean isSilent() {
                    return true;
                }
            })
        );
    }
}
