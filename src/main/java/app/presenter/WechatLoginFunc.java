/*
 * Turns WeChat user info into a login request to the API service, or into a failed stream. An
 * error code of zero sends the union id, open id, nickname and avatar URL to loginWithWechat.
 */
package app.presenter;

import com.ws.bravovo.data.bean.Login;
import com.ws.bravovo.data.bean.WechatUserInfo;
import com.ws.bravovo.data.http.exception.XException;
import com.ws.bravovo.data.http.response.XResponse;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class WechatLoginFunc implements Function<WechatUserInfo, Observable<XResponse<Login>>> {

    public final MainPresenter presenter;

    public WechatLoginFunc(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public Observable<XResponse<Login>> apply(WechatUserInfo userInfo) throws Exception {
        final int errCode = userInfo.getErrCode();
        if (errCode == 0) {
            return presenter.model.httpHelper.apiService.loginWithWechat(userInfo.getUnionId(), userInfo.getOpenId(), userInfo.getNickName(), userInfo.getHeadImgUrl());
        } else {
            // Any nonzero code becomes an XException with that code and message, so the chain ends
            // in onError and no login request is sent.
            return Observable.error(new XException(errCode, userInfo.getErrMsg()));
        }
    }
}
