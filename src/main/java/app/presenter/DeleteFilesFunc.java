/*
 * Soft-deletes a fixed list of recordings: each one gets a new modify time, the deleted flag and
 * the unsynced flag, then the whole list goes to the model in one updateRecordings call. No file
 * is removed here, and an empty list still reaches the model.
 */
package app.presenter;

import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import io.reactivex.functions.Function;
import app.misc.TimeUtils;

import java.util.List;

public class DeleteFilesFunc implements Function<Integer, Result> {

    public final RestoreFilesPresenter presenter;
    public final List<RecordingFile> files;

    public DeleteFilesFunc(RestoreFilesPresenter presenter, List<RecordingFile> files) {
        this.presenter = presenter;
        this.files = files;
    }

    @Override public Result apply(Integer i) throws Exception {
        final Result result = new Result();
        for (RecordingFile file : files) {
            file.setModifyTime(TimeUtils.nowDotSecond());
            file.setDeleted(true);
            file.setSynced(false);
        }
        presenter.model.updateRecordings(files);
        return result;
    }
}
