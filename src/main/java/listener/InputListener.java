package listener;

import com.ws.bravovo.mvp.view.activity.ToTextActivity;

import app.dialog.InputDialog;
import app.presenter.FileUpdateFunction;
import app.presenter.RecordingFilePresenter;
import app.presenter.UploadSubscriber;
import app.rx.RxTransformers;
import io.reactivex.Observable;

/**
 * Stores the edited text (type 1) or translation (type 2) on the recording; the screen then shows
 * it again through onBack.
 */
public class InputListener implements InputDialog.InputListener {

    public final ToTextActivity activity;

    public InputListener(ToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int type, String text) {
        RecordingFilePresenter presenter = activity.presenter;
        presenter.addDisposable(Observable.just(1)
                .map(new FileUpdateFunction(presenter, type, text, activity.recordingFile))
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new UploadSubscriber(presenter, presenter.view)));
    }
}
