package listener;

import com.ws.bravovo.mvp.view.activity.ToText2Activity;

import app.dialog.InputDialog;
import app.presenter.FileUpdateFunction;
import app.presenter.UploadSubscriber;
import app.rx.RxTransformers;
import io.reactivex.Observable;
import presenter.ToText2Presenter;

/**
 * Stores the edited text (type 1) or translation (type 2) on the recording; the page then shows
 * it again through reloadContent.
 */
public class EditDialogListener implements InputDialog.InputListener {

    public final ToText2Activity activity;

    public EditDialogListener(ToText2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int editType, String text) {
        ToText2Presenter presenter = activity.presenter;
        presenter.addDisposable(Observable.just(1)
                .map(new FileUpdateFunction(presenter, editType, text, activity.recordingFile))
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new UploadSubscriber(presenter, presenter.view)));
    }
}
