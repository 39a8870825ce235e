/*
 * Mapping step that stores the token from a Login value, then returns the model's user-info
 * request so the chain continues with it.
 */
package app.presenter;

import com.ws.bravovo.data.bean.Login;

public class LoginRefreshMapper implements io.reactivex.functions.Function {
    public final LoginPresenter presenter;

    public LoginRefreshMapper(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object t) throws Exception {
        Login login = (Login) t;
        presenter.saveToken(login.getToken());
        return presenter.model.fetchUserInfo();
    }
}
