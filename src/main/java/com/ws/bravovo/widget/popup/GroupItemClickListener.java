/*
 * Handles a tap on a group row. It first dismisses the fragment's play popup, then either opens
 * RecycleActivity for the recycle-bin entry or makes the tapped group current. Making it current
 * stores the group's name and UUID in the presenter's model, shows the name on two views and
 * reloads the files. The groups popup is dismissed at the end in both cases.
 */
package com.ws.bravovo.widget.popup;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.mvp.view.activity.RecycleActivity;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import app.presenter.RecordingListPresenter;

import app.documents.GroupsPopupListener;

public class GroupItemClickListener implements OnItemClickListener {
  public final GroupsPopup popup;

  public GroupItemClickListener(GroupsPopup groupsPopup) {
    this.popup = groupsPopup;
  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    Group group = (Group) adapter.getData().get(position);

    GroupsPopupListener listener = (GroupsPopupListener) popup.listener;
    DocumentsFragment fragment = listener.fragment;
    fragment.playPopup.dismiss(true);

    // This UUID marks the recycle bin entry
    if (group.getGroupUUID().equals("999999999-9999-9999-9999-999999999999")) {
      com.blankj.utilcode.util.ActivityUtils.startActivity(RecycleActivity.class);
    } else {
      RecordingListPresenter presenter = fragment.presenter;
      presenter.model.setGroupName(group.getGroupName());
      presenter.model.setGroupUUID(group.getGroupUUID());
      // Both labels read the name back from the presenter after the model was updated above,
      // rather than taking it from the group directly.
      fragment.binding.btnGroup.setText(fragment.presenter.getGroupName());
      fragment.binding.tvGroupName.setText(fragment.presenter.getGroupName());
      fragment.presenter.loadFiles();
    }
    popup.dismiss(true);
  }
}
