/*
 * For LoginPresenter, turns a WeChat user-info reply into a WeChat login request to the server, or
 * into an error.
 */
package app.presenter;

import app.recording.RecordingDataManager;
import com.ws.bravovo.data.bean.WechatUserInfo;
import com.ws.bravovo.data.http.exception.XException;

public class WechatLoginMapper implements io.reactivex.functions.Function {
    public final LoginPresenter presenter;

    public WechatLoginMapper(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object t) throws Exception {
        WechatUserInfo info = (WechatUserInfo) t;
        int code = info.getErrCode();
        // errCode 0 passes union ID, open ID, nickname and head image URL, in that order, to
        // loginWithWechat.
        if (code == 0) {
            RecordingDataManager model = presenter.model;
            String unionID = info.getUnionId();
            String openID = info.getOpenId();
            String nickName = info.getNickName();
            String headImage = info.getHeadImgUrl();
            return model.httpHelper.apiService.loginWithWechat(unionID, openID, nickName, headImage);
        } else {
            // Any other code becomes an error stream carrying the code and message, so no login
            // request is sent.
            return io.reactivex.Observable.error(new XException(code, info.getErrMsg()));
        }
    }
}
