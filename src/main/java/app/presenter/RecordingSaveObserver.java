/*
 * Shows the outcome of a text-to-speech save. On success the new file goes to the view; on failure
 * a toast from a string resource is shown.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;

public class RecordingSaveObserver extends BaseObserver<Result> {

    public final TextToAudioPresenter owner;

    public RecordingSaveObserver(TextToAudioPresenter owner, BaseView view) {

        super(view);
        this.owner = owner;
    }

    @Override
    public void onNext(Result result) {

        // object must be a Boolean, and when it is true object2 must be a RecordingFile, as
        // SpeechSynthesisMapper builds them; otherwise the casts throw.
        if ((boolean) result.getObject()) {
            RecordingFile recordingFile = (RecordingFile) result.getObject2();
            owner.view.onFile(recordingFile);
        } else {
            owner.view.showToastRes(R.string.global_101);
        }
    }

    @Override
    public boolean isSilent() {

        return true;
    }
}
