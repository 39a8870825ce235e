package app.presenter;

import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import functional.Function;
import app.misc.TimeUtils;
import observer.BaseObserver;
import app.recording.RecordingDataManager;
import rx.Observable;
import scheduler.SchedulerTransformers;
import view.FileListView;

import java.util.List;

/**
 * Presenter that takes recordings back out of the recycle bin.
 */
public class RestoreFilesPresenter extends BasePresenter<FileListView> {

    public RestoreFilesPresenter(RecordingDataManager model) {
        super(model);
    }

    /**
     * Each file gets a new modify time, leaves the recycle state and is marked unsynced. The whole
     * list then goes to the model in one call. An empty list still reaches the model and still
     * shows the toast.
     */
    public void restoreFiles(final List<RecordingFile> files) {
        addDisposable(
                Observable.just(1)
                        .map(new Function<Integer, Result>() {
                            @Override public Result apply(Integer integer) throws Exception {
                                final Result result = new Result();
                                for (RecordingFile file : files) {
                                    file.setModifyTime(TimeUtils.nowDotSecond());
                                    file.setRecycle(false);
                                    file.setSynced(false);
                                }
                                model.removeRecordings(files);
                                return result;
                            }
                        })
                        .compose(SchedulerTransformers.observeOnMain)
                        .subscribeWith(new BaseObserver<Result>(view) {
                            @Override public void onNext(Result result) {
                                RestoreFilesPresenter.this.view.showToastRes(2131690008);
                            }
                        })
        );
    }
}
