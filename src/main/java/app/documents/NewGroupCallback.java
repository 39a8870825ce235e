/*
 * When the user confirms a new group name, it copies two flags captured at construction onto the
 * fragment. It then creates the group with GroupCreateMapper in a one-item stream run through
 * ioToMain.
 */
package app.documents;

import app.rx.RxTransformers;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import app.dialog.TextInputDialog;
import app.presenter.GroupCreateMapper;
import app.presenter.RecordingListPresenter;
import io.reactivex.Observable;

/**
 * 文本输入确认监听器：记录两个标志后用输入的名称创建群组。
 */
public class NewGroupCallback implements TextInputDialog.TextListener {

    public final DocumentsFragment fragment;
    public final boolean groupsChanged;
    public final boolean pendingGroupsUpdate;

    public NewGroupCallback(DocumentsFragment fragment, boolean groupsChanged, boolean pendingGroupsUpdate) {
        this.fragment = fragment;
        this.groupsChanged = groupsChanged;
        this.pendingGroupsUpdate = pendingGroupsUpdate;
    }

    @Override
    public void onTextConfirmed(String text) {
        // Both flags are written on the calling thread before the create work is queued, so they
        // are already in place before any result of that work can arrive.
        this.fragment.groupsChanged = this.groupsChanged;
        this.fragment.pendingGroupsUpdate = this.pendingGroupsUpdate;
        RecordingListPresenter presenter = this.fragment.presenter;
        presenter.addDisposable(Observable.just(Integer.valueOf(1))
                .map(new GroupCreateMapper(presenter, text))
                .compose(RxTransformers.ioToMain())
                .subscribe());
    }
}
