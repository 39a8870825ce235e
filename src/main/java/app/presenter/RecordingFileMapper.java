/*
 * Builds and inserts a database record for a recording file that already exists, ignoring the
 * value being mapped. The display name comes from the given fileName, and the size and duration
 * come from the file itself. The languages and group come from the model's current settings. An
 * empty Result is returned, so the chain only signals that the insert finished.
 */
package app.presenter;

import app.misc.TimeUtils;
import app.util.RecordingFileUtils;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.utils.XRecorderUtils;

import java.io.File;

public class RecordingFileMapper implements io.reactivex.functions.Function<Object, Object> {
    public final SyncPresenter presenter;
    public final File file;
    public final String fileName;

    public RecordingFileMapper(SyncPresenter presenter, File file, String fileName) {
        this.presenter = presenter;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public Object apply(Object t) throws Exception {
        Result result = new Result();
        RecordingFile recordingFile = new RecordingFile();
        // The record's UUID is the file's name on disk, so RecordingFileUtils.getFile finds it.
        recordingFile.setUUID(com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(file));
        recordingFile.setFileName(fileName);
        recordingFile.setFileSizeStr(RecordingFileUtils.formatFileSize(file));
        recordingFile.setCreateTime(TimeUtils.nowDotMinute());
        recordingFile.setModifyTime(TimeUtils.nowDotSecond());
        recordingFile.setFromLanguage(presenter.model.getFromLanguage());
        recordingFile.setToLanguage(presenter.model.getToLanguage());
        recordingFile.setFromLanguageCode(presenter.model.getFromLanguageValue());
        recordingFile.setToLanguageCode(presenter.model.getToLanguageValue());
        recordingFile.setGroupName(presenter.model.getGroupName());
        recordingFile.setGroupUUID(presenter.model.getGroupUuid());
        String path = file.getPath();
        XRecorderUtils recorderUtils = new XRecorderUtils();
        // The duration is measured from the file on disk, and the same value fills both duration
        // fields.
        double duration = recorderUtils.getDuration(path);
        recordingFile.setVoiceDuration(duration);
        recordingFile.setDetailDuration(duration);
        // New records start outside the recycle bin and marked unsynced.
        recordingFile.setRecycle(false);
        recordingFile.setSynced(false);
        presenter.model.recordingDb.database.recordingDao().insertFile(recordingFile);
        return result;
    }
}
