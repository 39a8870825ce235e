/*
 * Makes sure the group list holds the two fixed groups before it is used. An empty list means
 * nothing is stored yet, so both the default group and the recycle-bin group are created and
 * saved. Otherwise only a missing recycle-bin group is added. The list passed in is changed in
 * place and returned, so it must be mutable.
 */
package app.presenter;

import com.blankj.utilcode.util.StringUtils;

import app.misc.TimeUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.Group;
import io.reactivex.functions.Function;

import java.util.List;

@SuppressWarnings("unchecked")
public class GroupListEnsurer implements Function<List<Group>, List<Group>> {

    public final RecordingListPresenter owner;

    public GroupListEnsurer(RecordingListPresenter owner) {

        this.owner = owner;
    }

    @Override
    public List<Group> apply(List<Group> groups) throws Exception {

        if (groups.size() == 0) {
            // First run: create the default group and the recycle-bin group
            Group defaultGroup = new Group();
            defaultGroup.setGroupUUID("111111111-2222-3333-4444-555555666666");
            defaultGroup.setGroupName(StringUtils.getString(R.string.global_90));
            defaultGroup.setCreateTime(TimeUtils.nowDotMinute());
            // The default group goes first and the recycle bin second, the same position the else
            // branch uses when it adds the bin later.
            groups.add(defaultGroup);

            Group recycleBinGroup = new Group();
            recycleBinGroup.setGroupUUID("999999999-9999-9999-9999-999999999999");
            recycleBinGroup.setGroupName(StringUtils.getString(R.string.global_89));
            recycleBinGroup.setCreateTime(TimeUtils.nowDotMinute());
            groups.add(recycleBinGroup);

            owner.model.recordingDb.database.recordingDao().insertGroups(groups);
        } else {
            boolean hasRecycleBinGroup = false;
            // The search stops at the first match; a list with no recycle bin falls through to the
            // insertion below.
            for (Group group : groups) {
                if (group.getGroupUUID().equals("999999999-9999-9999-9999-999999999999")) {
                    hasRecycleBinGroup = true;
                    break;
                }
            }
            if (!hasRecycleBinGroup) {
                // The recycle-bin group is kept right after the default group
                Group recycleBinGroup = new Group();
                recycleBinGroup.setGroupUUID("999999999-9999-9999-9999-999999999999");
                recycleBinGroup.setGroupName(StringUtils.getString(R.string.global_89));
                recycleBinGroup.setCreateTime(TimeUtils.nowDotMinute());
                // Index 1 needs at least one element, which this branch guarantees. Only the new
                // group is inserted, not the whole list.
                groups.add(1, recycleBinGroup);
                owner.model.recordingDb.database.recordingDao().insertGroup(recycleBinGroup);
            }
        }
        return groups;
    }
}
