package app.presenter;

import com.ws.bravovo.event.SearchModeChangedEvent;
import com.ws.bravovo.event.WechatAuthRespEvent;
import io.reactivex.functions.Consumer;

/**
 * Same pattern as EventConsumer. Kind 0 handles SearchModeChangedEvent; every other kind handles
 * WechatAuthRespEvent. A mismatched event fails at the cast.
 */
public final class EventConsumer2 implements Consumer<Object> {

    public final int kind;

    public final MainPresenter presenter0;

    public EventConsumer2(MainPresenter presenter0, int kind) {
        this.kind = kind;
        this.presenter0 = presenter0;
    }

    @Override public final void accept(Object object) {
        switch (kind) {
            case 0:
                MainPresenter presenter0 = this.presenter0;
                SearchModeChangedEvent event = (SearchModeChangedEvent) object;
                {
                    // The event's search mode flag is passed on as the agreement state.
                    presenter0.view.onAgreementChanged(event.isSearchMode());
                    return;
                }
            default:
                MainPresenter presenter1 = this.presenter0;
                WechatAuthRespEvent event0 = (WechatAuthRespEvent) object;
                {
                    // Forwards the raw base response from the auth event to the view.
                    presenter1.view.onShareResult(event0.getBaseResp());
                    return;
                }
        }
    }
}
