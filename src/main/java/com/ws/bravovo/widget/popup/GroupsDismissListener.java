/*
 * Runs when the groups popup closes. It leaves edit mode the same way the done button does,
 * rebinds every row, and puts the all_documents icon back on the fragment's group button.
 */
package com.ws.bravovo.widget.popup;

import android.view.View;

import com.ws.bravovo.R;

import razerdp.basepopup.BasePopupWindow;

import app.documents.GroupsPopupListener;

public class GroupsDismissListener extends BasePopupWindow.OnDismissListener {
  public final GroupsPopup popup;

  public GroupsDismissListener(GroupsPopup groupsPopup) {
    this.popup = groupsPopup;
  }

  @Override
  public void onDismiss() {
    popup.editing = false;
    popup.editButton.setVisibility(View.VISIBLE);
    popup.doneButton.setVisibility(View.GONE);
    popup.adapter.notifyDataSetChanged();

    ((GroupsPopupListener) popup.listener).fragment.binding.btnGroup.setIconResource(R.drawable.all_documents);
  }
}
