/*
 * Bottom sheet that lists groups in a divided RecyclerView, each row carrying a count of the files
 * tagged with its group UUID. Data enters only through bindGroups, which recounts the files and
 * pushes the list into the adapter. Taps on a row go to GroupItemClickListener, and taps on a
 * row's edit or delete control go to GroupItemChildClickListener. Both reach the DocumentsFragment
 * by casting listener to GroupsPopupListener. The editing flag is switched by the edit and done
 * buttons and reset by GroupsDismissListener whenever the popup closes.
 */
package com.ws.bravovo.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.util.ViewUtils;

import app.documents.GroupsPopupListener;

import support.GroupsAdapter;

public class GroupsPopup extends BasePopupWindow implements View.OnClickListener {

  /**
   * Assigned only in bindGroups, so it is still unset when the constructor builds the adapter;
   * rows appear once bindGroups calls setList.
   */
  public List<Group> groups;
  public List<RecordingFile> files;

  public GroupsListener listener;

  public FancyButton closeButton;
  public FancyButton editButton;
  public FancyButton doneButton;
  public RecyclerView groupList;
  public FancyButton newGroupButton;
  public TextView currentGroupText;

  public BaseQuickAdapter<Group, BaseViewHolder> adapter;

  /**
   * Edit mode. GroupsAdapter receives this popup in its constructor, and every change to this flag
   * is followed by notifyDataSetChanged so that all rows are rebound.
   */
  public boolean editing;

  public GroupsPopup(Context context, GroupsListener listener) {
    super(context);

    this.listener = listener;

    setContentView(onCreateContentView());
    setPopupGravity(Gravity.BOTTOM);
    setAlignBackground(true);
    setAlignBackgroundGravity(Gravity.TOP);
    setOutSideTouchable(false);

    closeButton = findViewById(R.id.close_groups);
    editButton = findViewById(R.id.edit);
    doneButton = findViewById(R.id.done);
    groupList = findViewById(R.id.group_list);
    newGroupButton = findViewById(R.id.open_documents);
    currentGroupText = findViewById(R.id.current_group);

    closeButton.setOnClickListener(this);
    editButton.setOnClickListener(this);
    doneButton.setOnClickListener(this);
    newGroupButton.setOnClickListener(this);

    groupList.setLayoutManager(new LinearLayoutManager(getContext()));
    DividerItemDecoration divider = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
    divider.setDrawable(ViewUtils.getDrawable(R.drawable.divider_vertical_primary));
    groupList.addItemDecoration(divider);

    adapter = new GroupsAdapter(this, R.layout.item_group, groups);
    adapter.setOnItemClickListener(new GroupItemClickListener(this));
    // Only these two row views raise child clicks. A tap anywhere else in the row goes to the item
    // click listener.
    adapter.addChildClickViewIds(
        R.id.edit_group,
        R.id.delete
    );
    adapter.setOnItemChildClickListener(new GroupItemChildClickListener(this));
    groupList.setAdapter(adapter);

    GroupsDismissListener dismissListener = new GroupsDismissListener(this);
    setOnDismissListener(dismissListener);
  }

  public View onCreateContentView() {
    return createPopupById(R.layout.dialog_groups);
  }

  @Override
  public void onClick(View v) {
    if (v == closeButton) {
      dismiss(true);
    } else if (v == editButton) {
      // Edit and done are visible one at a time. Each button sets the flag and swaps which of the
      // two is shown.
      editing = true;
      editButton.setVisibility(View.GONE);
      doneButton.setVisibility(View.VISIBLE);
      adapter.notifyDataSetChanged();
    } else if (v == doneButton) {
      editing = false;
      editButton.setVisibility(View.VISIBLE);
      doneButton.setVisibility(View.GONE);
      adapter.notifyDataSetChanged();
    } else if (v == newGroupButton) {
      DocumentsFragment.showGroupNameDialog(((GroupsPopupListener) listener).fragment, true, false);
    }
  }

  public void bindGroups(List<Group> groups, List<RecordingFile> files, boolean scrollToEnd) {
    this.groups = groups;
    this.files = files;

    // Counts are stored on the Group objects themselves, so they are zeroed first. Without this,
    // calling bindGroups again with the same objects would add to the old totals.
    for (Group group : groups) {
      group.setCount(0);
    }

    // Nested scan comparing every group with every file. For groups A and B and files tagged A, A
    // and C, group A gets 2, group B gets 0 and the C file is counted nowhere.
    for (Group group : groups) {
      for (RecordingFile file : files) {
        if (group.getGroupUUID().equals(file.getGroupUUID())) {
          group.setCount(group.getCount() + 1);
        }
      }
    }

    adapter.setList(groups);

    if (scrollToEnd) {
      // Scrolls to the last row, for example index 4 when five groups are bound.
      groupList.smoothScrollToPosition(adapter.getData().size() - 1);
    }
  }

  public interface GroupsListener {
  }
}
