/*
 * Routes bus events for MainPresenter to its view, and the kind fixed at construction decides how
 * each event is read. Kind 0 treats the object as a new-data event and calls onNewData; every
 * other kind treats it as a login request and calls onLoginRequested.
 */
package app.presenter;

import com.ws.bravovo.event.HaveNewDataEvent;
import com.ws.bravovo.event.ToLoginEvent;
import io.reactivex.functions.Consumer;

public final class EventConsumer implements Consumer<Object> {

    public final int kind;
    public final MainPresenter presenter;

    public EventConsumer(MainPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override public final void accept(Object obj) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException when the event type does not match the kind,
                // so the kind and the subscribed event type must agree.
                HaveNewDataEvent event = (HaveNewDataEvent) obj;
                {
                    presenter.view.onNewData();
                    return;
                }
            default:
                ToLoginEvent loginEvent = (ToLoginEvent) obj;
                {
                    presenter.view.onLoginRequested();
                    return;
                }
        }
    }
}
