package app.recording.room;

import com.ws.bravovo.event.WXPayRespEvent;

import app.presenter.UserInfoPresenter;
import io.reactivex.functions.Consumer;

/**
 * Hands WeChat's pay answer to the VIP screen (kind 4, the only kind UserInfoPresenter passes).
 */
public final class WXPayRespConsumer implements Consumer<WXPayRespEvent> {

    public final UserInfoPresenter presenter;
    public final int kind;

    public WXPayRespConsumer(UserInfoPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(WXPayRespEvent event) {
        presenter.view.onPaymentResult(event.getBaseResp());
    }
}
