package app.presenter;

import app.ui.BaseView;

/**
 * onViewAttached is the only lifecycle hook; T binds the presenter to a BaseView subtype.
 */
public interface LifecyclePresenter<T extends BaseView> {

  void onViewAttached();
}
