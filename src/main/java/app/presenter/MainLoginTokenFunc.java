/*
 * Takes a login response, stores its token through MainPresenter, then returns the model's
 * user-info request. The token is saved when apply runs, before that request is built, and stays
 * saved even if the request later fails.
 */
package app.presenter;

import com.ws.bravovo.data.bean.Login;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.data.http.response.XResponse;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class MainLoginTokenFunc implements Function<Login, Observable<XResponse<UserInfo>>> {

    public final MainPresenter presenter;

    public MainLoginTokenFunc(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public Observable<XResponse<UserInfo>> apply(Login login) throws Exception {
        presenter.saveToken(login.getToken());
        return presenter.model.fetchUserInfo();
    }
}
