/*
 * Waits three seconds after a sign-status result and then switches to a user-info request through
 * UserInfoFunc, so the user is fetched again after a delay.
 */
package app.presenter;

import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.data.bean.UserSignStatusResult;
import com.ws.bravovo.data.http.response.XResponse;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("unchecked")
public class SignStatusPoller implements Function<UserSignStatusResult, Observable<XResponse<UserInfo>>> {

    public final UserInfoPresenter presenter;

    public SignStatusPoller(UserInfoPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public Observable<XResponse<UserInfo>> apply(UserSignStatusResult result) throws Exception {

        // The incoming result is not inspected. Each emission starts its own timer, and the
        // timer's single value triggers UserInfoFunc.
        return Observable.timer(3000L, TimeUnit.MILLISECONDS).flatMap(new UserInfoFunc(this));
    }
}
