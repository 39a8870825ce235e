/*
 * Renames a group and writes the change to the local database inside an RxJava map step, then
 * emits an empty Result.
 */
package app.presenter;

import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.Result;
import io.reactivex.functions.Function;

public class GroupRenamer implements Function<Integer, Result> {

    public final RecordingListPresenter owner;

    public final Group group;
    public final String groupName;

    public GroupRenamer(RecordingListPresenter owner, Group group, String groupName) {

        this.owner = owner;

        this.group = group;
        this.groupName = groupName;
    }

    @Override
    public Result apply(Integer integer) throws Exception {

        Result result = new Result();

        // The Group object passed in is itself changed, so a caller holding it sees the new name
        // even if the update later throws.
        group.setGroupName(groupName);
        owner.model.recordingDb.database.recordingDao().updateGroup(group);

        return result;
    }
}
