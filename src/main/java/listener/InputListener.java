/*
 * Saves an edit dialog's result on the current recording through an Rx chain. onResult starts a
 * one-item stream and maps it through FileUpdateFunction with the type, text and recording. It
 * switches threads with RxTransformers.ioToMain and hands the result to FileUpdateSubscriber. The
 * subscription is given to the presenter's addDisposable.
 */
package listener;

import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.mvp.view.activity.ToText2Activity;
import com.ws.bravovo.mvp.view.activity.ToTextActivity;

import java.util.function.Supplier;

import app.dialog.InputDialog;
import app.presenter.FileUpdateFunction;
import app.presenter.ToTextPresenter;
import app.presenter.FileUpdateSubscriber;
import app.rx.RxTransformers;
import io.reactivex.Observable;

/**
 * Stores the edited text (type 1) or translation (type 2) on the recording of ToTextActivity or
 * ToText2Activity; the screen then shows it again through the presenter's view (onEditSaved).
 */
public class InputListener implements InputDialog.InputListener {

    public final BaseActivity<?, ? extends ToTextPresenter> activity;
    public final Supplier<RecordingFile> recordingFile;

    public InputListener(ToTextActivity activity) {
        this.activity = activity;
        // Read when onResult runs, not at construction, so a recording replaced later is the one
        // updated.
        recordingFile = () -> activity.recordingFile;
    }

    public InputListener(ToText2Activity activity) {
        this.activity = activity;
        recordingFile = () -> activity.recordingFile;
    }

    @Override
    public void onResult(int type, String text) {
        // The presenter comes from the activity each time, and both the mapper and the subscriber
        // share it.
        ToTextPresenter presenter = activity.presenter;
        presenter.addDisposable(Observable.just(1)
                .map(new FileUpdateFunction(presenter, type, text, recordingFile.get()))
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new FileUpdateSubscriber(presenter, presenter.view)));
    }
}
