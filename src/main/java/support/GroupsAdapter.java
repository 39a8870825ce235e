package support;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.widget.popup.GroupsPopup;

import java.util.List;

/**
 * Group rows with their file counts. In edit mode every group but the default one and the recycle
 * bin shows its edit and delete buttons.
 */
public class GroupsAdapter extends BaseQuickAdapter<Group, BaseViewHolder> {
    public final GroupsPopup popup;

    public GroupsAdapter(GroupsPopup popup, int layoutResId, List<Group> groups) {
        super(layoutResId, groups);
        this.popup = popup;
    }

    @Override
    protected void convert(BaseViewHolder holder, Group group) {
        boolean fixed = "111111111-2222-3333-4444-555555666666".equals(group.getGroupUUID())
                || "999999999-9999-9999-9999-999999999999".equals(group.getGroupUUID());
        holder.setText(R.id.group_name, group.getGroupName() + " (" + group.getCount() + ")")
                .setGone(R.id.edit_group, !popup.editing || fixed)
                .setGone(R.id.delete, !popup.editing || fixed);
    }
}
