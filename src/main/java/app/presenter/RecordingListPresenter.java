/*
 * Presents the recording list. While the view is attached, it forwards NavButtonHeightEvent bus
 * events to RecordingListEventConsumer with kind 1. loadFiles reads all active files from the
 * database, picks those in the model's current group, and hands the view both that list and the
 * full list.
 */
package app.presenter;

import app.rx.RxTransformers;

import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.event.NavButtonHeightEvent;
import io.reactivex.functions.Function;
import app.misc.RxBus;
import app.observer.BaseObserver;
import app.recording.RecordingDataManager;
import io.reactivex.Observable;
import view.RecordingListView;

import java.util.ArrayList;
import java.util.List;
import com.ws.bravovo.R;

public class RecordingListPresenter extends BasePresenter<RecordingListView> {

    public RecordingListPresenter(RecordingDataManager model) {
        super(model);
    }

    @Override public void onViewAttached() {
        super.onViewAttached();
        addDisposable(RxBus.Holder.INSTANCE.ofType(NavButtonHeightEvent.class).subscribe(new RecordingListEventConsumer(this, 1)));
    }

    public String getGroupName() {
        return model.getGroupName();
    }

    /**
     * Result carries two lists. Object holds the files of the current group that are not recycled,
     * and object2 holds every active file in the order the DAO gives. Example: with a recycled
     * file A, file B in the current group and file C elsewhere, the view gets [B] and [A, B, C].
     */
    public void loadFiles() {
        addDisposable(
                Observable.just(1)
                        .map(new Function<Integer, Result>() {
                            @Override public Result apply(Integer integer) throws Exception {
                                final Result result = new Result();
                                List<RecordingFile> originList = model.recordingDb.database.recordingDao().getActiveFiles();
                                List<RecordingFile> recordList = new ArrayList<>();
                                String UUID = model.getGroupUuid();
                                for (RecordingFile file : originList) {
                                    // Recycled files are relabelled to the recycle bin group in
                                    // memory only and nothing is written back. They never join the
                                    // current group's list.
                                    if (file.isRecycle()) {
                                        file.setGroupUUID("999999999-9999-9999-9999-999999999999");
                                        file.setGroupName(com.blankj.utilcode.util.StringUtils.getString(R.string.group_name_recycle_bin));
                                    } else if (file.getGroupUUID().equals(UUID)) {
                                        recordList.add(file);
                                    }
                                }
                                result.setObject(recordList);
                                result.setObject2(originList);
                                return result;
                            }
                        })
                        .compose(RxTransformers.ioToMain())
                        .subscribeWith(new BaseObserver<Result>(view) {
                            @SuppressWarnings("unchecked")
                            @Override public void onNext(Result result) {
                                RecordingListPresenter.this.view.onFilesLoaded((List<RecordingFile>) result.getObject(), (List<RecordingFile>) result.getObject2());
                            }
                        }));
    }
}
