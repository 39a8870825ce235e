/*
 * Shows the groups as a radio list in a dialog 80% of the screen wide. Tapping a row records
 * selectedGroup, and confirm moves the current file into that group through the documents
 * fragment's presenter. setGroups replaces the list and can select the last group. The new-group
 * button asks the fragment for a name dialog and leaves this one open. file must be set before
 * confirm is pressed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import java.util.ArrayList;
import java.util.List;

import app.documents.DocumentsFragmentListener;
import app.presenter.FileGroupFunc;
import app.presenter.RecordingListPresenter;
import app.presenter.ResultSubscriber;
import app.rx.RxTransformers;
import io.reactivex.Observable;

/**
 * Lets the user pick the group a recording moves to, or make a new group first. The callback
 * must be a DocumentsFragmentListener.
 */
public class GroupPickerDialog extends Dialog implements View.OnClickListener {
    /**
     * onClick casts this to DocumentsFragmentListener on every click, so any other Callback
     * implementation throws ClassCastException.
     */
    public final Callback callback;
    /**
     * Must be set before confirm, which reads its group UUID.
     */
    public RecordingFile file;
    public List<Group> groups = new ArrayList<>();
    /**
     * Null until a row is tapped or setGroups selects the last group; while null, confirm only
     * closes the dialog.
     */
    public Group selectedGroup;
    /**
     * Null until onCreate builds the adapter; setGroups checks for this.
     */
    public RecyclerView.Adapter<?> adapter;
    public RecyclerView groupList;
    public View newGroupButton;
    public View cancelButton;
    public View confirmButton;

    /**
     * A type with no methods; onClick only casts it to reach the fragment.
     */
    public interface Callback {
    }

    public GroupPickerDialog(Context context, Callback callback) {
        super(context, R.style.dialog_theme);
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_picker);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 1080-pixel-wide screen gives an 864-pixel dialog.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8d);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        groupList = findViewById(R.id.group_list);
        newGroupButton = findViewById(R.id.new_group);
        cancelButton = findViewById(R.id.cancel);
        confirmButton = findViewById(R.id.confirm);
        newGroupButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The adapter takes the groups field as it stands at creation, so groups set by setGroups
        // before onCreate are the ones shown.
        BaseQuickAdapter<Group, BaseViewHolder> groupAdapter = new BaseQuickAdapter<Group, BaseViewHolder>(R.layout.item_group_pick, groups) {
            @Override
            protected void convert(BaseViewHolder holder, Group group) {
                // Rows are matched by UUID rather than by identity, so a reloaded Group object
                // with the same id still shows as checked.
                boolean selected = selectedGroup != null && selectedGroup.getGroupUUID().equals(group.getGroupUUID());
                holder.setText(R.id.group_name, group.getGroupName())
                        .setImageResource(R.id.iv_radio, selected ? R.drawable.ic_radio_checked : R.drawable.ic_radio_unchecked);
            }
        };
        // Redrawing every row clears the radio of the previously selected group.
        groupAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> quickAdapter, View view, int position) -> {
            selectedGroup = groups.get(position);
            quickAdapter.notifyDataSetChanged();
        });
        groupList.setLayoutManager(new LinearLayoutManager(getContext()));
        groupList.setAdapter(groupAdapter);
        adapter = groupAdapter;
    }

    /**
     * With selectLast (a group was just made from this dialog) the new last group is selected.
     */
    public void setGroups(List<Group> groups, boolean selectLast) {
        // The dialog keeps its own copy, so later changes to the caller's list do not affect it;
        // the adapter is then given that same copy, so position lookups match what is shown.
        this.groups = new ArrayList<>(groups);
        // An empty list, or selectLast false, leaves the previous selection as it was, even if
        // that group is no longer in the list.
        if (selectLast && !groups.isEmpty()) {
            selectedGroup = groups.get(groups.size() - 1);
        }
        if (adapter != null) {
            ((BaseQuickAdapter<Group, BaseViewHolder>) adapter).setList(this.groups);
        }
    }

    @Override
    public void onClick(View view) {
        DocumentsFragment fragment = ((DocumentsFragmentListener) callback).fragment;
        if (view == newGroupButton) {
            // The dialog stays open, so a group made there can come back through setGroups with
            // selectLast.
            DocumentsFragment.showGroupNameDialog(fragment, false, true);
        } else if (view == cancelButton) {
            dismiss();
        } else if (view == confirmButton) {
            // The dialog closes first. The move runs only when a group is chosen and it differs
            // from the file's current group, so choosing the file's own group does nothing.
            dismiss();
            if (selectedGroup != null && !selectedGroup.getGroupUUID().equals(file.getGroupUUID())) {
                RecordingListPresenter presenter = fragment.presenter;
                // FileGroupFunc does the move on the one-item stream, ResultSubscriber reports to
                // the presenter's view, and the subscription is handed to the presenter's
                // addDisposable.
                presenter.addDisposable(Observable.just(1)
                        .map(new FileGroupFunc(presenter, file, selectedGroup))
                        .compose(RxTransformers.ioToMain())
                        .subscribeWith(new ResultSubscriber(presenter, presenter.view)));
            }
        }
    }
}
