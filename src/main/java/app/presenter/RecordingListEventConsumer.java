/*
 * One Consumer class serves two RecordingListPresenter subscriptions, chosen by the type given at
 * construction.
 */
package app.presenter;

import com.ws.bravovo.event.NavButtonHeightEvent;
import view.RecordingListView;

import java.util.List;

public final class RecordingListEventConsumer implements io.reactivex.functions.Consumer {
    public final int type;
    public final RecordingListPresenter owner;

    public RecordingListEventConsumer(RecordingListPresenter owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void accept(Object object) {
        // Type 0 expects a List and hands it to onGroupsLoaded. Any other type expects a
        // NavButtonHeightEvent and passes its height to onGroupSelected. An object of the wrong
        // kind fails the cast with ClassCastException.
        switch (this.type) {
            case 0: {
                List list = (List) object;
                owner.view.onGroupsLoaded(list);
                return;
            }
            default: {
                NavButtonHeightEvent navButtonHeightEvent = (NavButtonHeightEvent) object;
                owner.view.onGroupSelected(navButtonHeightEvent.getNavButtonHeight());
                return;
            }
        }
    }
}
