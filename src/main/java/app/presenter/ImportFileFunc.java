/*
 * Copies a file picked by URI into a new recording file and inserts a matching record straight
 * through the DAO, not through model.saveRecording as FileImportFunc does. A UUID generated here
 * names both the copy and the record. The record is filled from the picked file's name, the copy's
 * size, the measured duration and the model's current language and group settings. The Integer
 * input is ignored and an empty Result is returned.
 */
package app.presenter;

import android.net.Uri;

import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.utils.XRecorderUtils;
import io.reactivex.functions.Function;
import app.misc.TimeUtils;
import app.util.RecordingFileUtils;

import java.io.File;

public class ImportFileFunc implements Function<Integer, Result> {

    public final RecordingListPresenter presenter;
    public final Uri uri;

    public ImportFileFunc(RecordingListPresenter presenter, Uri uri) {
        this.presenter = presenter;
        this.uri = uri;
    }

    @Override public Result apply(Integer integer) throws Exception {
        final Result result = new Result();
        final File from = com.blankj.utilcode.util.UriUtils.uri2File(uri);
        // This UUID is generated once, so the created file and the database row share the same
        // value.
        final String UUID = RecordingFileUtils.generateUuid();
        // Name of the picked file without its directory, empty when unknown
        String fileName;
        if (from != null) {
            fileName = from.getAbsolutePath();
            if (!com.blankj.utilcode.util.StringUtils.isSpace(fileName)) {
                // Only the part after the last separator is kept: "/storage/music/talk.m4a"
                // becomes "talk.m4a", and a path with no separator stays whole.
                int lastIndexOf = fileName.lastIndexOf(File.separator);
                if (lastIndexOf != -1) {
                    fileName = fileName.substring(lastIndexOf + 1);
                }
            } else {
                // A blank or whitespace-only path is handled the same way as a URI that resolved
                // to no file.
                fileName = "";
            }
        } else {
            fileName = "";
        }
        // The extension is taken from the bare name, so the copy keeps the picked file's type.
        File to = RecordingFileUtils.createRecordingFile(UUID, RecordingFileUtils.getFileExtension(fileName));
        com.blankj.utilcode.util.FileUtils.copy(from, to);
        final XRecorderUtils util = new XRecorderUtils();
        // The duration is read from the copy after copying, not from the source file.
        final double duration = util.getDuration(to.getPath());
        final RecordingFile file = new RecordingFile();
        file.setUUID(UUID);
        file.setFileName(fileName);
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
        file.setRecycle(false);
        file.setSynced(false);
        presenter.model.recordingDb.database.recordingDao().insertFile(file);
        return result;
    }
}
