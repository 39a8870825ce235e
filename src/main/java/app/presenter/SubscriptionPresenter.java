/*
 * Presenter for a ProductView, adding nothing to BasePresenter's behavior.
 */
package app.presenter;

import app.recording.RecordingDataManager;
import view.ProductView;

public class SubscriptionPresenter extends BasePresenter<ProductView> {
    public SubscriptionPresenter(RecordingDataManager model) {
        super(model);
    }
}
