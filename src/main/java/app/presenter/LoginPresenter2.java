package app.presenter;

import app.misc.RxBus;
import app.observer.BaseObserver;
import app.recording.RecordingDataManager;
import app.scheduler.SchedulerTransformer;
import com.ws.bravovo.data.bean.Login;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.HaveNewDataEvent;
import com.ws.bravovo.event.SearchModeChangedEvent;
import com.ws.bravovo.event.ToLoginEvent;
import com.ws.bravovo.event.UserStatusChangedEvent;
import com.ws.bravovo.event.WechatAuthRespEvent;
import gc.m_2;
import kc.o_2;
import view.LoginView;

public class LoginPresenter2 extends BasePresenter<LoginView> {

    public LoginPresenter2(RecordingDataManager model) {

        super(model);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // EventConsumer and EventConsumer2 each serve two event types, told apart by the int
        // argument.
        addDisposable(RxBus.Holder.instance
            .ofType(HaveNewDataEvent.class)
            .subscribe(new EventConsumer(this, 0)));

        addDisposable(RxBus.Holder.instance
            .ofType(SearchModeChangedEvent.class)
            .subscribe(new EventConsumer2(this, 0)));

        addDisposable(RxBus.Holder.instance
            .ofType(ToLoginEvent.class)
            .subscribe(new EventConsumer(this, 1)));

        addDisposable(RxBus.Holder.instance
            .ofType(WechatAuthRespEvent.class)
            .subscribe(new EventConsumer2(this, 1)));
    }

    /**
     * When the flag is true, all local data is cleared before the new state is applied. In every
     * case the user ends up marked logged in.
     */
    public void applyLoginState(boolean isLoginToNotLogin, UserInfo userInfo) {

        addDisposable(m_2
            .just(isLoginToNotLogin)
            .map(new o_2<Boolean, Result>() {
                @Override
                public Result apply(Boolean o) throws Exception {
                    if (o) {
                        model.recordingDb.database.clearAll();
                    }
                    return new Result();
                }
            }).compose(SchedulerTransformer.main)
            .subscribeWith(new BaseObserver<Result>(view) {
                @Override
                public void onNext(Result result) {
                    // The user is marked logged in and saved before the event is posted, so
                    // listeners see the new state.
                    setLoggedIn(true);
                    saveUserInfo(userInfo);
                    RxBus.Holder.instance.subject.onNext(new UserStatusChangedEvent());
                    LoginPresenter2.this.view.onLogout();
                }

                @Override
                public boolean isSilent() {
                    return true;
                }
            }));
    }

    /**
     * Logs in with the given code, stores the token, then loads the user info in the same chain.
     */
    public void loginWithCode(String code) {
        addDisposable(model.remoteApi.service
            .loginByCode(code, "recording")
            .compose(SchedulerTransformer.io)
            .flatMap(new o_2<Login, m_2<UserInfo>>() {
                @Override
                public m_2<UserInfo> apply(Login login) throws Exception {
                    // The token is stored before the user-info request is made, so that follow-up
                    // request runs after the new login is recorded.
                    saveToken(login.getToken());
                    return model.fetchUserInfo();
                }
            })
            .compose(SchedulerTransformer.io)
            .compose(SchedulerTransformer.main)
            .subscribeWith(new BaseObserver<UserInfo>(view) {
                @Override
                public void onError(Throwable e) {
                    // After the base error handling, the view returns to its login-start state.
                    super.onError(e);
                    LoginPresenter2.this.view.onLoginStart();
                }

                @Override
                public void onNext(UserInfo userInfo) {
                    // Completion is signalled before the view updates, because the user-info step
                    // is the last step of the login.
                    onComplete();
                    LoginPresenter2.this.view.onRetry();
                    LoginPresenter2.this.view.onUserLoaded(userInfo);
                }

                @Override
                public boolean isSilent() {
                    return true;
                }
            }));
    }
}
