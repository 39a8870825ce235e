/*
 * Forwards MainPresenter bus events to its view, and the kind fixed at construction picks the
 * event type. Kind 0 reads a search-mode change and reports its flag. Any other kind reads a
 * WeChat auth response and passes its base response on to onWechatAuthResult.
 */
package app.presenter;

import com.ws.bravovo.event.SearchModeChangedEvent;
import com.ws.bravovo.event.WechatAuthRespEvent;
import io.reactivex.functions.Consumer;

public final class SearchModeOrWechatAuthConsumer implements Consumer<Object> {

    public final int kind;

    public final MainPresenter presenter;

    public SearchModeOrWechatAuthConsumer(MainPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override public final void accept(Object object) {
        switch (kind) {
            case 0:
                SearchModeChangedEvent searchEvent = (SearchModeChangedEvent) object;
                {
                    // The event's search mode flag is passed on as it is.
                    presenter.view.onSearchModeChanged(searchEvent.isSearchMode());
                    return;
                }
            default:
                // A mismatch between the kind and the event's real type throws ClassCastException
                // from these casts.
                WechatAuthRespEvent authEvent = (WechatAuthRespEvent) object;
                {
                    presenter.view.onWechatAuthResult(authEvent.getBaseResp());
                    return;
                }
        }
    }
}
