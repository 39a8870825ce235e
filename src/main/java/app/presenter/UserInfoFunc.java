/*
 * Ignores the incoming Long and returns the model's user-info request, reached through the
 * SignStatusPoller's presenter field. Because its input is a Long, it can follow an
 * Observable.timer in a chain.
 */
package app.presenter;

import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.data.http.response.XResponse;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class UserInfoFunc implements Function<Long, Observable<XResponse<UserInfo>>> {

    public final SignStatusPoller presenter;

    public UserInfoFunc(SignStatusPoller presenter) {
        this.presenter = presenter;
    }

    @Override public Observable<XResponse<UserInfo>> apply(Long aLong) throws Exception {
        return presenter.presenter.model.fetchUserInfo();
    }
}
