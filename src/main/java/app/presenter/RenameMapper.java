/*
 * Renames a recording record in place, ignoring the mapped value, and saves it through the model.
 */
package app.presenter;

import app.misc.TimeUtils;
import app.util.RecordingFileUtils;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;

public class RenameMapper implements io.reactivex.functions.Function {
    public final RecordingListPresenter presenter;
    public final RecordingFile recording;
    public final String fileName;

    public RenameMapper(RecordingListPresenter presenter, RecordingFile recording, String fileName) {
        this.presenter = presenter;
        this.recording = recording;
        this.fileName = fileName;
    }

    @Override
    public Object apply(Object t) throws Exception {
        Result result = new Result();
        // The caller supplies only the base name; the old name's extension, as getFileExtension
        // returns it, is appended so the stored type stays the same.
        recording.setFileName(fileName + RecordingFileUtils.getFileExtension(recording.getFileName()));
        recording.setModifyTime(TimeUtils.nowDotSecond());
        // A new modify time and the unsynced flag mark the rename as a local change.
        recording.setSynced(false);
        presenter.model.updateRecording(recording);
        return result;
    }
}
