package auth;

import com.ws.bravovo.event.WechatAuthRespEvent;

import app.presenter.LoginPresenter;
import app.presenter.UserPresenter;
import io.reactivex.functions.Consumer;

/**
 * Hands WeChat's auth answer to the screen that asked for it: kind 2 the login screen
 * (LoginPresenter), kind 3 the account screen (UserPresenter).
 */
public final class WechatAuthConsumer implements Consumer<WechatAuthRespEvent> {

    public final Object presenter;
    public final int kind;

    public WechatAuthConsumer(Object presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(WechatAuthRespEvent event) {
        if (kind == 2) {
            ((LoginPresenter) presenter).view.onWechatAuthResult(event.getBaseResp());
        } else {
            ((UserPresenter) presenter).view.onWxResult(event.getBaseResp());
        }
    }
}
