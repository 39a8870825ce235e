/*
 * Handles taps on the edit and delete controls inside a group row. The tapped Group is taken from
 * the adapter by position, and the DocumentsFragment is reached by casting the popup's listener to
 * GroupsPopupListener. The handler then shows one of two dialogs stored on that fragment: a
 * TextInputDialog to rename the group or a MessageDialog to confirm deleting it. Each dialog is
 * built once per fragment and reused afterwards, with only its callback and text replaced on each
 * tap.
 */
package com.ws.bravovo.widget.popup;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import app.dialog.MessageDialog;

import app.dialog.TextInputDialog;

import app.documents.DeleteGroupClickListener;
import app.documents.GroupsPopupListener;
import app.documents.RenameGroupNameValidator;
import app.documents.RenameGroupCallback;

public class GroupItemChildClickListener implements OnItemChildClickListener {
  public final GroupsPopup popup;

  public GroupItemChildClickListener(GroupsPopup groupsPopup) {
    this.popup = groupsPopup;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    Group group = (Group) adapter.getData().get(position);

    GroupsPopupListener listener = (GroupsPopupListener) popup.listener;
    DocumentsFragment fragment = listener.fragment;
    if (view.getId() == R.id.edit_group) {
      // The title, hint and validator are set only when the dialog is first created, so later taps
      // reuse the cached dialog with them unchanged.
      if (fragment.editGroupDialog == null) {
        TextInputDialog dialog = new TextInputDialog(fragment.context);
        dialog.setTitleText(R.string.edit_group);
        dialog.setInputHint(R.string.group_name);
        dialog.validator = new RenameGroupNameValidator(fragment);
        fragment.editGroupDialog = dialog;
      }
      TextInputDialog dialog = fragment.editGroupDialog;
      // The callback is replaced on every tap because one dialog serves all rows. Keeping the old
      // callback would rename the previously tapped group.
      dialog.textListener = new RenameGroupCallback(fragment, group);
      dialog.setInputText(group.getGroupName());
      fragment.editGroupDialog.show();
    } else if (view.getId() == R.id.delete) {
      if (fragment.deleteGroupDialog == null) {
        MessageDialog dialog = new MessageDialog(fragment.context);
        dialog.setMessage(R.string.delete_group_confirmation);
        fragment.deleteGroupDialog = dialog;
      }
      MessageDialog dialog = fragment.deleteGroupDialog;
      // For the same reason the confirm listener is rebound here, so the deletion targets the
      // group in this row.
      dialog.secondListener = new DeleteGroupClickListener(fragment, group);
      dialog.show();
    }
  }
}
