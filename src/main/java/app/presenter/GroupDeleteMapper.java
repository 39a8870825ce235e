/*
 * Deletes a group without losing its recordings. Each file in the group is moved to the default
 * group and marked unsynced, the files are saved, and then the group row is removed. If the
 * deleted group is the current one, the selection switches to the default group and the list is
 * reloaded.
 */
package app.presenter;

import com.blankj.utilcode.util.StringUtils;

import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import io.reactivex.functions.Function;
import app.misc.TimeUtils;

import java.util.List;

public class GroupDeleteMapper implements Function<Integer, Result> {

    public final RecordingListPresenter owner;

    public final Group group;

    public GroupDeleteMapper(RecordingListPresenter owner, Group group) {

        this.owner = owner;

        this.group = group;
    }

    @Override
    public Result apply(Integer integer) throws Exception {

        Result result = new Result();

        // Files of the removed group move to the default group
        String groupUuid = group.getGroupUUID();
        // Files are re-pointed and saved before the group row is deleted, so no stored file still
        // names the removed group.
        List<RecordingFile> recordingFiles = owner.model.recordingDb.database.recordingDao().getFilesByGroup(groupUuid);
        for (RecordingFile recordingFile : recordingFiles) {
            recordingFile.setGroupUUID("111111111-2222-3333-4444-555555666666");
            recordingFile.setGroupName(StringUtils.getString(R.string.global_90));
            recordingFile.setModifyTime(TimeUtils.nowDotSecond());
            // Clearing the synced flag marks the move as a change that has not yet been synced.
            recordingFile.setSynced(false);
        }
        owner.model.recordingDb.database.recordingDao().updateFiles(recordingFiles);

        owner.model.recordingDb.database.recordingDao().deleteGroup(group);

        // getGroupUuid must not return null here, or the equals call throws.
        if (owner.model.getGroupUuid().equals(group.getGroupUUID())) {
            owner.model.preferencesHelper.preferences.put("CURRENT_GROUP_UUID", "111111111-2222-3333-4444-555555666666");
            owner.model.setGroupName(StringUtils.getString(R.string.global_90));
            owner.loadFiles();
        }

        return result;
    }
}
