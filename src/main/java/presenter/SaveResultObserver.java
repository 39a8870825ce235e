package presenter;

import app.presenter.HaveNewDataSubscriber;
import app.ui.BaseView;

/**
 * Announces the saved recording to the documents list, then tells the screen it was saved.
 */
public class SaveResultObserver extends HaveNewDataSubscriber {

    public SaveResultObserver(RealToText2Presenter presenter, BaseView view) {
        super(presenter, view);
    }
}
