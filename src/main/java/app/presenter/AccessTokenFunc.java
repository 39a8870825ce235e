/*
 * Turns a WeChat access-token response into the follow-up user-info request, or into a failed
 * stream. An error code of zero means success: the token and open id go to the model's
 * fetchWechatUserInfo. Its output type is the input type of WechatLoginFunc.
 */
package app.presenter;

import com.ws.bravovo.data.bean.WechatAccessToken;
import com.ws.bravovo.data.bean.WechatUserInfo;
import com.ws.bravovo.data.http.exception.XException;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class AccessTokenFunc implements Function<WechatAccessToken, Observable<WechatUserInfo>> {

    public final MainPresenter presenter;

    public AccessTokenFunc(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public Observable<WechatUserInfo> apply(WechatAccessToken accessToken) throws Exception {
        final int errCode = accessToken.getErrCode();
        if (errCode == 0) {
            final String token = accessToken.getAccessToken();
            final String openId = accessToken.getOpenId();
            return presenter.model.fetchWechatUserInfo(token, openId);
        } else {
            // Any nonzero code becomes an XException carrying that code and message, so the chain
            // ends in onError and no user-info request is made.
            return Observable.error(new XException(errCode, accessToken.getErrMsg()));
        }
    }
}
