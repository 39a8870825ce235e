package app.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import app.misc.RxBus;
import app.observer.ViewObserver;
import app.recording.RecordingDataManager;
import app.recording.room.DispatchingCallback;
import app.rx.Transformers;
import app.ui.BaseView;
import com.ws.bravovo.data.bean.DeviceLimitInfo;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.UserStatusChangedEvent;

/**
 * Base for presenters. It holds the data manager and view, tracks subscriptions, and reads and
 * writes local login and user state.
 */
public class BasePresenter<T extends BaseView> implements LifecyclePresenter<T> {

    public RecordingDataManager model;
    public T view;
    public jc.a_2 disposables;

    public BasePresenter(RecordingDataManager model) {
        this.model = model;
    }

    @Override
    public void onRelease() {
        // Listens for user status changes; the subscription is tracked like any other.
        jc.b_2 rxBus = RxBus.Holder.INSTANCE.ofType(UserStatusChangedEvent.class)
                .subscribe(new DispatchingCallback(this, 3));
        addDisposable(rxBus);
    }

    public void addDisposable(jc.b_2 disposable) {
        // The container is created on first use, so it stays null until something is added.
        if (disposables == null) {
            disposables = new jc.a_2();
        }
        disposables.a(disposable);
    }

    /**
     * Asks the server for this device's limit. kind is passed back to the view unchanged, so the
     * caller can tell which check answered.
     */
    public void checkDeviceLimit(final int kind) {
        RecordingDataManager model = this.model;
        Context context = com.blankj.utilcode.util.y_2.a();
        ContentResolver resolver = context.getContentResolver();
        String deviceID = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
        // This fixed value and null are both sent as an empty device ID.
        if ("9774d56d682e549c".equals(deviceID) || deviceID == null) {
            deviceID = "";
        }
        String device = deviceID;
        addDisposable(model.remoteApi.service.getDeviceLimit(device)
                .compose(Transformers.handleResult)
                .compose(Transformers.applySchedulers)
                .subscribeWith(new ViewObserver<DeviceLimitInfo>(view) {
                    @Override
                    public boolean isShowErrorToast() {
                        return true;
                    }

                    @Override
                    public void onNext(Object t) {
                        DeviceLimitInfo info = (DeviceLimitInfo) t;
                        onComplete();
                        BasePresenter.this.view.onDeviceLimitReached(kind, info);
                    }
                }));
    }

    public UserInfo getUserInfo() {
        return model.getUserInfo();
    }

    public boolean isLoggedIn() {
        return model.localStorage.sp.a("IS_LOGIN", false);
    }

    public void setLoggedIn(boolean value) {
        model.localStorage.sp.h("IS_LOGIN", value);
    }

    public void saveToken(String token) {
        model.localStorage.sp.g("TOKEN", token);
    }

    public void saveUserInfo(UserInfo info) {
        // A null info is stored as an empty string instead of JSON.
        model.localStorage.sp.g("USER_INFO", info == null ? "" : com.blankj.utilcode.util.j_2.a().toJson(info));
    }

    public void saveVersionUpdateWorkerUuid(String uuid) {
        model.localStorage.sp.g("VERSION_UPDATE_WORKER_UUID", uuid);
    }

    /**
     * Sends the limit info to the server. The result is not passed to the view.
     */
    public void updateDeviceLimit(DeviceLimitInfo info) {
        RecordingDataManager model = this.model;
        addDisposable(model.remoteApi.service.syncDeviceLimit(info)
                .compose(Transformers.handleResult)
                .compose(Transformers.applySchedulers)
                .subscribe());
    }
}
