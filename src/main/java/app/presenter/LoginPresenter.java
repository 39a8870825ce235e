/*
 * Applies a finished login for UserView. While the view is attached, it listens on the bus for
 * WeChat auth responses and hands them to WechatAuthConsumer with kind 2. onLoginResult can wipe
 * local data first; it then marks the user logged in, saves the user, announces the change on the
 * bus and tells the view.
 */
package app.presenter;

import app.rx.RxTransformers;

import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.UserStatusChangedEvent;
import com.ws.bravovo.event.WechatAuthRespEvent;
import io.reactivex.functions.Function;
import app.misc.RxBus;
import app.observer.BaseObserver;
import app.recording.RecordingDataManager;
import auth.WechatAuthConsumer;
import io.reactivex.Observable;
import view.UserView;
import com.ws.bravovo.R;

public class LoginPresenter extends BasePresenter<UserView> {

    public LoginPresenter(RecordingDataManager model) {
        super(model);
    }

    @Override public void onViewAttached() {
        super.onViewAttached();
        addDisposable(RxBus.Holder.INSTANCE.ofType(WechatAuthRespEvent.class).subscribe(new WechatAuthConsumer(this, 2)));
    }

    /**
     * When force is true, the current group is reset to the default group and every local table is
     * cleared before the login is recorded. If that step throws, the observer's onError runs
     * instead of onNext, so the user is not marked logged in and no event is posted.
     */
    public void onLoginResult(final boolean force, final UserInfo info) {
        addDisposable(
                Observable.just(force)
                        .map(new Function<Boolean, Result>() {
                            @Override public Result apply(Boolean aBoolean) throws Exception {
                                // Switch back to the default group and clear the local data
                                if (aBoolean) {
                                    // The default group UUID goes under the same preference key
                                    // that holds the current group, so later group lookups start
                                    // from the default group.
                                    model.preferencesHelper.preferences.put("CURRENT_GROUP_UUID", "111111111-2222-3333-4444-555555666666");
                                    model.setGroupName(com.blankj.utilcode.util.StringUtils.getString(R.string.group_name_default));
                                    model.recordingDb.database.clearAllTables();
                                }
                                return new Result();
                            }
                        })
                        .compose(RxTransformers.ioToMain())
                        .subscribeWith(new BaseObserver<Result>(view) {
                            @Override public boolean showErrorToast() {
                                return true;
                            }

                            @Override public void onNext(Result result) {
                                // The login flag and the user info are stored before
                                // UserStatusChangedEvent goes out, so the event is posted only
                                // after both writes have returned.
                                setLoggedIn(true);
                                saveUserInfo(info);
                                RxBus.Holder.INSTANCE.subject.onNext(new UserStatusChangedEvent());
                                LoginPresenter.this.view.onLoginApplied();
                            }
                        }));
    }
}
