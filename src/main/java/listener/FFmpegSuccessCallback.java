package listener;

import com.ws.bravovo.mvp.view.activity.ClipActivity;

import app.presenter.NewDataObserver;
import app.presenter.RecordingFileMapper;
import app.rx.RxTransformers;
import app.util.RecordingFileUtils;
import ffmpeg.FFmpegCommandRunner;
import io.reactivex.Observable;

/**
 * The clip is cut: its file is stored as a new recording under the clip's name, as the recorder
 * stores a new recording.
 */
public class FFmpegSuccessCallback implements FFmpegCommandRunner.SuccessCallback {
    public final ClipActivity activity;

    public FFmpegSuccessCallback(ClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (activity.presenter == null) {
            return;
        }
        activity.presenter.addDisposable(Observable.just(1)
                .map(new RecordingFileMapper(activity.presenter, RecordingFileUtils.getFile(activity.clipRecordingFile),
                        activity.clipRecordingFile.getFileName()))
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new NewDataObserver(activity.presenter, activity.presenter.view)));
    }
}
