/*
 * LoginPresenter's counterpart to WechatAccessTokenMapper: an access-token reply becomes a WeChat
 * user-info request or an error.
 */
package app.presenter;

import app.recording.RecordingDataManager;
import com.ws.bravovo.data.bean.WechatAccessToken;
import com.ws.bravovo.data.http.exception.XException;

public class WechatTokenMapper implements io.reactivex.functions.Function {
    public final LoginPresenter presenter;

    public WechatTokenMapper(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object t) throws Exception {
        WechatAccessToken token = (WechatAccessToken) t;
        int code = token.getErrCode();
        // Only errCode 0 goes on to fetch user info with the token's access token and open ID.
        if (code == 0) {
            RecordingDataManager model = presenter.model;
            String accessToken = token.getAccessToken();
            String openId = token.getOpenId();
            return model.fetchWechatUserInfo(accessToken, openId);
        } else {
            // Other codes end the chain with an XException holding WeChat's code and message.
            return io.reactivex.Observable.error(new XException(code, token.getErrMsg()));
        }
    }
}
