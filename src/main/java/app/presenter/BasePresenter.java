/*
 * Shared presenter base that holds the data manager and the attached view. It collects each Rx
 * subscription it starts into one CompositeDisposable, created on first use, so the screen can
 * dispose them together. Subclasses and helper observers reach the model and view through its
 * public fields. It reads and writes login state, token, user info and a worker UUID under fixed
 * preference keys. It also asks the server for this device's limit, reports the answer to the
 * view, and sends updated limits back without handling the reply.
 */
package app.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import app.misc.RxBus;
import app.observer.BaseObserver;
import app.recording.RecordingDataManager;
import app.recording.room.DispatchingCallback;
import app.rx.RxTransformers;
import app.ui.BaseView;
import com.ws.bravovo.data.bean.DeviceLimitInfo;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.UserStatusChangedEvent;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends BaseView> implements LifecyclePresenter<T> {

    /**
     * Helper mappers in this package reach the database, preferences and API through this field.
     */
    public RecordingDataManager model;
    /**
     * The constructor does not set this; callbacks read it when their results arrive.
     */
    public T view;
    /**
     * Null until the first addDisposable call.
     */
    public CompositeDisposable disposables;

    public BasePresenter(RecordingDataManager model) {
        this.model = model;
    }

    /**
     * Called once the screen's view is set (BaseActivity.onCreate, BaseFragment.onViewCreated);
     * the screen disposes what is tracked when it ends (onDestroy, onDetach).
     */
    @Override
    public void onViewAttached() {
        addDisposable(RxBus.Holder.INSTANCE.ofType(UserStatusChangedEvent.class)
                .subscribe(new DispatchingCallback(this, 3)));
    }

    /**
     * A presenter that never subscribes never creates the composite.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * kind plays no part in the request; it is handed back unchanged with the server's answer so
     * the view can tell which check it asked for.
     */
    public void checkDeviceLimit(final int kind) {
        RecordingDataManager model = this.model;
        Context context = com.blankj.utilcode.util.Utils.getApp();
        ContentResolver resolver = context.getContentResolver();
        String deviceID = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
        // A null ID or one fixed ID value becomes an empty string, so the request always carries a
        // non-null device string.
        if ("9774d56d682e549c".equals(deviceID) || deviceID == null) {
            deviceID = "";
        }
        String device = deviceID;
        addDisposable(model.httpHelper.apiService.getDeviceLimit(device)
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new BaseObserver<DeviceLimitInfo>(view) {
                    @Override
                    public boolean showErrorToast() {
                        return true;
                    }

                    @Override
                    public void onNext(DeviceLimitInfo t) {
                        DeviceLimitInfo info = (DeviceLimitInfo) t;
                        // This observer's onComplete runs before the view callback, and the view
                        // is read from the outer presenter at delivery time.
                        onComplete();
                        BasePresenter.this.view.onDeviceLimitReached(kind, info);
                    }
                }));
    }

    public UserInfo getUserInfo() {
        return model.getUserInfo();
    }

    public boolean isLoggedIn() {
        // A missing key reads as logged out.
        return model.preferencesHelper.preferences.getBoolean("IS_LOGIN", false);
    }

    public void setLoggedIn(boolean value) {
        // These preference keys are shared storage; renaming one orphans values that were already
        // saved.
        model.preferencesHelper.preferences.put("IS_LOGIN", value);
    }

    public void saveToken(String token) {
        model.preferencesHelper.preferences.put("TOKEN", token);
    }

    public void saveUserInfo(UserInfo info) {
        // A null user is stored as an empty string instead of JSON.
        model.preferencesHelper.preferences.put("USER_INFO", info == null ? "" : com.blankj.utilcode.util.GsonUtils.getGson().toJson(info));
    }

    public void saveVersionUpdateWorkerUuid(String uuid) {
        model.preferencesHelper.preferences.put("VERSION_UPDATE_WORKER_UUID", uuid);
    }

    /**
     * subscribe() gets no callbacks, so the reply is dropped; only the tracked disposable ties the
     * request to the screen.
     */
    public void updateDeviceLimit(DeviceLimitInfo info) {
        RecordingDataManager model = this.model;
        addDisposable(model.httpHelper.apiService.syncDeviceLimit(info)
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.ioToMain())
                .subscribe());
    }
}
