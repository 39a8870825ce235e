package app.presenter;

import app.rx.RxTransformers;

import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import io.reactivex.functions.Function;
import app.misc.TimeUtils;
import app.observer.BaseObserver;
import app.recording.RecordingDataManager;
import io.reactivex.Observable;
import view.FileListView;

import java.util.List;
import com.ws.bravovo.R;

/**
 * Presenter that takes recordings back out of the recycle bin.
 */
public class RestoreFilesPresenter extends BasePresenter<FileListView> {

    public RestoreFilesPresenter(RecordingDataManager model) {
        super(model);
    }

    /**
     * Each file goes back to the default group with a new modify time, leaves the recycle state
     * and is marked unsynced. The whole list then goes to the model in one call. An empty list
     * still reaches the model and still shows the toast.
     */
    public void restoreFiles(final List<RecordingFile> files) {
        addDisposable(
                Observable.just(1)
                        .map(new Function<Integer, Result>() {
                            @Override public Result apply(Integer integer) throws Exception {
                                final Result result = new Result();
                                for (RecordingFile file : files) {
                                    file.setGroupUUID("111111111-2222-3333-4444-555555666666");
                                    file.setGroupName(com.blankj.utilcode.util.StringUtils.getString(com.ws.bravovo.R.string.global_90));
                                    file.setModifyTime(TimeUtils.nowDotSecond());
                                    file.setRecycle(false);
                                    file.setSynced(false);
                                }
                                model.updateRecordings(files);
                                return result;
                            }
                        })
                        .compose(RxTransformers.ioToMain())
                        .subscribeWith(new BaseObserver<Result>(view) {
                            @Override public void onNext(Result result) {
                                RestoreFilesPresenter.this.view.showToastRes(R.string.toast_restore_success);
                            }
                        })
        );
    }
}
