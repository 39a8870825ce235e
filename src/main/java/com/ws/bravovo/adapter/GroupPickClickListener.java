/*
 * Opens the fragment's shared group picker for a recording row. It reloads the picker's groups
 * from the fragment, stores the file on the picker, preselects the file's current group, rebinds
 * the list and then closes the row's swipe menu. The picker is created on first use with a
 * DocumentsFragmentListener and reused after that.
 */
package com.ws.bravovo.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.widget.easyswipemenu.EasySwipeMenuLayout;

import app.dialog.GroupPickerDialog;
import app.documents.RecordingFileItemListener;
import app.documents.DocumentsFragmentListener;

public class GroupPickClickListener implements View.OnClickListener {

    public final RecordingFileAdapter adapter;
    public final RecordingFile file;
    public final BaseViewHolder holder;

    public GroupPickClickListener(RecordingFileAdapter adapter, RecordingFile file, BaseViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!((RecordingFileItemListener) adapter.listener).checkAction(4, file))
            return;
        DocumentsFragment fragment = ((RecordingFileItemListener) adapter.listener).fragment;
        if (fragment.groupPickerDialog == null) {
            fragment.groupPickerDialog = new GroupPickerDialog(fragment.context, new DocumentsFragmentListener(fragment));
        }
        // This runs before the loop below, which walks pickerDialog.groups, so the match uses the
        // fragment's current list.
        fragment.groupPickerDialog.setGroups(fragment.groups, false);
        GroupPickerDialog pickerDialog = fragment.groupPickerDialog;
        pickerDialog.file = file;
        // preselect the group the file currently belongs to
        for (Group group : pickerDialog.groups) {
            // This throws NullPointerException if a group has a null UUID. If no group matches,
            // selectedGroup keeps whatever an earlier click left in it.
            if (group.getGroupUUID().equals(file.getGroupUUID())) {
                pickerDialog.selectedGroup = group;
                break;
            }
        }
        RecyclerView.Adapter<?> groupAdapter = pickerDialog.adapter;
        // The list adapter may not exist yet. When it does, it is told to rebind so the
        // preselection shows.
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
        fragment.groupPickerDialog.show();
        EasySwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipeLayout);
        swipeMenuLayout.closeMenu();
    }
}
