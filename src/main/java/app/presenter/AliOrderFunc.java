/*
 * Ignores the incoming Long, such as a timer tick, and returns a new sign-result query for "ali".
 * The query comes from the API service, reached through the poller's UserInfoPresenter and its
 * model's HTTP helper.
 */
package app.presenter;

import com.ws.bravovo.data.bean.UserSignStatusResult;
import com.ws.bravovo.data.http.response.XResponse;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class AliOrderFunc implements Function<Long, Observable<XResponse<UserSignStatusResult>>> {

    public final SignPollSubscriber presenter;

    public AliOrderFunc(SignPollSubscriber presenter) {
        this.presenter = presenter;
    }

    @Override public Observable<XResponse<UserSignStatusResult>> apply(Long aLong) throws Exception {
        return presenter.presenter.model.httpHelper.apiService.querySignResult("ali");
    }
}
