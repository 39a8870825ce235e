/*
 * Creates a recording group with a fresh UUID, the given name and the current time, and inserts it
 * into the local database inside an RxJava map step.
 */
package app.presenter;

import app.misc.TimeUtils;
import app.util.RecordingFileUtils;
import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.Result;
import io.reactivex.functions.Function;

public class GroupCreateMapper implements Function<Integer, Result> {

    public final RecordingListPresenter owner;

    public final String groupName;

    public GroupCreateMapper(RecordingListPresenter owner, String groupName) {

        this.owner = owner;
        this.groupName = groupName;
    }

    @Override
    public Result apply(Integer integer) throws Exception {

        // The Result stays empty; it only signals that the insert has finished.
        Result result = new Result();
        Group group = new Group();

        String groupUuid = RecordingFileUtils.generateUuid();
        group.setGroupUUID(groupUuid);
        group.setGroupName(groupName);

        group.setCreateTime(TimeUtils.nowDotMinute());
        // The name is not checked here, so the same name can be inserted more than once.
        owner.model.recordingDb.database.recordingDao().insertGroup(group);

        return result;
    }
}
