/*
 * Main-screen presenter that listens on the app-wide RxBus while its view is attached and handles
 * login. applyLoginState can first wipe the local database. It then marks the user logged in,
 * stores the user info, broadcasts a status change and tells the view. loginWithCode trades a code
 * for a token, stores the token, fetches the user info and hands it to the view. If that chain
 * fails, the view's failure callback is called.
 */
package app.presenter;

import app.rx.RxTransformers;

import app.misc.RxBus;
import app.observer.BaseObserver;
import app.recording.RecordingDataManager;
import com.ws.bravovo.data.bean.Login;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.data.http.response.XResponse;
import com.ws.bravovo.event.HaveNewDataEvent;
import com.ws.bravovo.event.SearchModeChangedEvent;
import com.ws.bravovo.event.ToLoginEvent;
import com.ws.bravovo.event.UserStatusChangedEvent;
import com.ws.bravovo.event.WechatAuthRespEvent;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import view.MainView;

public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(RecordingDataManager model) {

        super(model);
    }

    @Override
    public void onViewAttached() {
        // The base attach runs first, and each bus subscription is handed to addDisposable rather
        // than kept in a field.
        super.onViewAttached();
        // EventConsumer and SearchModeOrWechatAuthConsumer each serve two event types, told apart by the int
        // argument.
        addDisposable(RxBus.Holder.INSTANCE
            .ofType(HaveNewDataEvent.class)
            .subscribe(new EventConsumer(this, 0)));

        addDisposable(RxBus.Holder.INSTANCE
            .ofType(SearchModeChangedEvent.class)
            .subscribe(new SearchModeOrWechatAuthConsumer(this, 0)));

        addDisposable(RxBus.Holder.INSTANCE
            .ofType(ToLoginEvent.class)
            .subscribe(new EventConsumer(this, 1)));

        addDisposable(RxBus.Holder.INSTANCE
            .ofType(WechatAuthRespEvent.class)
            .subscribe(new SearchModeOrWechatAuthConsumer(this, 1)));
    }

    public void applyLoginState(boolean clearLocalData, UserInfo userInfo) {

        // Observable.just wraps the flag so that the table clearing runs inside the stream, under
        // the scheduling that ioToMain applies.
        addDisposable(Observable
            .just(clearLocalData)
            .map(new Function<Boolean, Result>() {
                @Override
                public Result apply(Boolean clear) throws Exception {
                    if (clear) {
                        model.recordingDb.database.clearAllTables();
                    }
                    return new Result();
                }
            }).compose(RxTransformers.ioToMain())
            .subscribeWith(new BaseObserver<Result>(view) {
                @Override
                public void onNext(Result result) {
                    // These updates run only if the optional clearing succeeds; an error there
                    // skips all of them.
                    setLoggedIn(true);
                    saveUserInfo(userInfo);
                    // The event is sent after the user info is saved, so subscribers reacting to
                    // it can read the new user.
                    RxBus.Holder.INSTANCE.subject.onNext(new UserStatusChangedEvent());
                    MainPresenter.this.view.onLoginApplied();
                }

                @Override
                public boolean isSilent() {
                    // The observer asks for silent mode; what that suppresses is decided in
                    // BaseObserver.
                    return true;
                }
            }));
    }

    /**
     * The code is sent together with the fixed tag "recording".
     */
    public void loginWithCode(String code) {
        addDisposable(model.httpHelper.apiService
            .loginByCode(code, "recording")
            .compose(RxTransformers.handleResult())
            .flatMap(new Function<Login, Observable<XResponse<UserInfo>>>() {
                @Override
                public Observable<XResponse<UserInfo>> apply(Login login) throws Exception {
                    // The token is saved before the user-info request is built, so that request is
                    // created only after the token is stored.
                    saveToken(login.getToken());
                    // handleResult is applied twice: once to unwrap the login response and again
                    // to unwrap the user-info response returned here.
                    return model.fetchUserInfo();
                }
            })
            .compose(RxTransformers.handleResult())
            .compose(RxTransformers.ioToMain())
            .subscribeWith(new BaseObserver<UserInfo>(view) {
                @Override
                public void onError(Throwable e) {
                    // After the base error handling, the view falls back to LoginActivity.
                    super.onError(e);
                    MainPresenter.this.view.onOneKeyLoginFailed();
                }

                @Override
                public void onNext(UserInfo userInfo) {
                    // onComplete is called by hand inside onNext, which runs BaseObserver's
                    // completion handling before the view is updated.
                    onComplete();
                    MainPresenter.this.view.closeOneKeyLoginPage();
                    // Here the user is only handed to the view; this observer saves nothing.
                    MainPresenter.this.view.onUserLoaded(userInfo);
                }

                @Override
                public boolean isSilent() {
                    return true;
                }
            }));
    }
}
