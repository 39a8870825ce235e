/*
 * Chooses which of the owner view's two states to show from the status of a feedback response.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.data.bean.SuggestionsAndFeedback;

@SuppressWarnings("unchecked")
public class FeedbackStatusObserver extends BaseObserver<SuggestionsAndFeedback> {

    public final FeedbackPresenter owner;

    public FeedbackStatusObserver(FeedbackPresenter owner, BaseView view) {

        super(view);
        this.owner = owner;
    }

    @Override
    public void onNext(SuggestionsAndFeedback result) {

        // Only status 1 shows the second state; any other value, including 0, shows the first.
        if (result.getStatus() == 1) {
            owner.view.onSecond();
        } else {
            owner.view.onFirst();
        }
    }
}
