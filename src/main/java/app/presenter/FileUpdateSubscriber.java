package app.presenter;

import app.ui.BaseView;

import com.ws.bravovo.data.bean.Result;

import app.observer.BaseObserver;

/**
 * On a result, runs completion handling and then calls onEditSaved, with loading shown meanwhile.
 */
public class FileUpdateSubscriber extends BaseObserver<Result> {

  public final ToTextPresenter presenter;

  public FileUpdateSubscriber(ToTextPresenter presenter, BaseView baseView) {
    super(baseView);
    this.presenter = presenter;
  }

  @Override
  public void onNext(Result result) {
    onComplete();
    presenter.view.onEditSaved();
  }

  @Override
  public boolean showLoading() {
    return true;
  }

}
