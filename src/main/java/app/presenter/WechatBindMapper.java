/*
 * For UserPresenter, turns a WeChat user-info reply into a server request that binds that WeChat
 * account, or into an error.
 */
package app.presenter;

import app.recording.RecordingDataManager;
import com.ws.bravovo.data.bean.WechatUserInfo;
import com.ws.bravovo.data.http.exception.XException;

public class WechatBindMapper implements io.reactivex.functions.Function {
    public final UserPresenter presenter;

    public WechatBindMapper(UserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object t) throws Exception {
        WechatUserInfo info = (WechatUserInfo) t;
        int code = info.getErrCode();
        if (code == 0) {//如果获取userInfo成功
            RecordingDataManager model = presenter.model;
            String unionID = info.getUnionId();
            String openID = info.getOpenId();
            String nickname = info.getNickName();
            String headImg = info.getHeadImgUrl();
            // Union ID, open ID, nickname and head image URL are passed in that order.
            return model.httpHelper.apiService.bindWechat(unionID, openID, nickname, headImg);
        } else {
            // A nonzero code becomes an error stream with the code and WeChat's message in an
            // XException, stopping the chain before any bind request.
            return io.reactivex.Observable.error(new XException(code, info.getErrMsg()));
        }
    }
}
