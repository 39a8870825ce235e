/*
 * Completes the record of a recording whose audio already sits at the path
 * RecordingFileUtils.getFile gives for it, then saves it through model.saveRecording. Size,
 * duration and timestamps come from the file on disk. Languages and group come from the model's
 * current settings, so the import lands in whatever group is selected. The Integer input is
 * ignored and the returned Result is empty.
 */
package app.presenter;

import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.utils.XRecorderUtils;
import io.reactivex.functions.Function;
import app.misc.TimeUtils;
import app.util.RecordingFileUtils;

import java.io.File;

public class FileImportFunc implements Function<Integer, Result> {

    public final RecordingListPresenter presenter;
    public final RecordingFile file;

    public FileImportFunc(RecordingListPresenter presenter, RecordingFile file) {
        this.presenter = presenter;
        this.file = file;
    }

    @Override public Result apply(Integer integer) throws Exception {
        final Result result = new Result();
        final File to = RecordingFileUtils.getFile(file);
        final XRecorderUtils util = new XRecorderUtils();
        // This one measured duration fills both the voice and the detail duration below.
        final double duration = util.getDuration(to.getPath());
        file.setFileSizeStr(RecordingFileUtils.formatFileSize(to));
        file.setCreateTime(TimeUtils.nowDotMinute());
        file.setModifyTime(TimeUtils.nowDotSecond());
        file.setFromLanguage(presenter.model.getFromLanguage());
        file.setToLanguage(presenter.model.getToLanguage());
        file.setFromLanguageCode(presenter.model.getFromLanguageValue());
        file.setToLanguageCode(presenter.model.getToLanguageValue());
        file.setGroupName(presenter.model.getGroupName());
        file.setGroupUUID(presenter.model.getGroupUuid());
        file.setVoiceDuration(duration);
        file.setDetailDuration(duration);
        // An import always starts outside the recycle bin and unsynced, whatever flags the object
        // carried before.
        file.setRecycle(false);
        file.setSynced(false);
        presenter.model.saveRecording(file);
        return result;
    }
}
