package listener;

import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.event.HaveNewDataEvent;
import com.ws.bravovo.mvp.view.activity.ToText2Activity;

import app.dialog.MessageDialog;
import app.misc.RxBus;
import app.observer.BaseObserver;
import app.presenter.RecordingListPresenter;
import app.presenter.RecycleFileFunc;
import app.rx.RxTransformers;
import io.reactivex.Observable;
import presenter.ToText2Presenter;

/**
 * Confirm in the delete dialog: the recording goes to the recycle bin as the documents list does
 * it, the list is told, and the page closes as its back button does.
 */
public class DeleteConfirmListener implements MessageDialog.SecondClickListener {

    public final ToText2Activity activity;

    public DeleteConfirmListener(ToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ToText2Presenter presenter = activity.presenter;
        presenter.addDisposable(Observable.just(1)
                .map(new RecycleFileFunc(new RecordingListPresenter(presenter.model), activity.recordingFile))
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new BaseObserver<Result>(presenter.view) {
                    @Override
                    public void onNext(Result result) {
                        RxBus.Holder.INSTANCE.subject.onNext(new HaveNewDataEvent());
                        activity.mediaPlayer.release();
                        if (activity.pageState == 2) {
                            presenter.cancelRecognize(activity.recordingFile);
                        }
                        activity.finish();
                    }
                }));
    }
}
