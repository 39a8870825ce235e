/*
 * Moves one recording into a chosen group and stores the change through the model. The file takes
 * the group's UUID and name and a new modify time, and is marked unsynced. It is also flagged as
 * recycled when the target is the recycle bin group.
 */
package app.presenter;

import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import io.reactivex.functions.Function;
import app.misc.TimeUtils;

public class FileGroupFunc implements Function<Integer, Result> {

    public final RecordingListPresenter presenter;
    public final RecordingFile file;
    public final Group group;

    public FileGroupFunc(RecordingListPresenter presenter, RecordingFile file, Group group) {
        this.presenter = presenter;
        this.file = file;
        this.group = group;
    }

    @Override public Result apply(Integer i) throws Exception {
        final Result result = new Result();
        file.setGroupUUID(group.getGroupUUID());
        file.setGroupName(group.getGroupName());
        file.setModifyTime(TimeUtils.nowDotSecond());
        // Moving into the recycle bin group marks the file as recycled
        if (group.getGroupUUID().equals("999999999-9999-9999-9999-999999999999")) {
            file.setRecycle(true);
        }
        file.setSynced(false);
        presenter.model.updateRecording(file);
        return result;
    }
}
