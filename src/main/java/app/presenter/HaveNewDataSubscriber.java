/*
 * Observer for TranslationPresenter: on a result it posts a HaveNewDataEvent on the RxBus subject
 * and only then calls onNavigateBack, so the event goes out before the view leaves; showLoading
 * returns true.
 */
package app.presenter;

import app.misc.RxBus;
import app.ui.BaseView;

import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.event.HaveNewDataEvent;

import app.observer.BaseObserver;

public class HaveNewDataSubscriber extends BaseObserver<Result> {

  public final TranslationPresenter presenter;

  public HaveNewDataSubscriber(TranslationPresenter presenter, BaseView baseView) {
    super(baseView);
    this.presenter = presenter;
  }

  @Override
  public void onNext(Result result) {
    RxBus.Holder.INSTANCE.subject.onNext(new HaveNewDataEvent());
    presenter.view.onNavigateBack();
  }

  @Override
  public boolean showLoading() {
    return true;
  }
}
