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
public class SyncOptionsCallback implements TextInputDialog.TextListener {

    public final DocumentsFragment fragment;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public SyncOptionsCallback(DocumentsFragment fragment, boolean firstFlag, boolean secondFlag) {
        this.fragment = fragment;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void onTextConfirmed(String text) {
        // Both flags are set before the stream is subscribed, so they are in place when the create
        // step runs. They stay set even if creation fails.
        this.fragment.groupsChanged = this.firstFlag;
        this.fragment.pendingGroupsUpdate = this.secondFlag;
        RecordingListPresenter presenter = (RecordingListPresenter) this.fragment.presenter;
        presenter.addDisposable(Observable.just(Integer.valueOf(1))
                .map(new GroupCreateMapper(presenter, text))
                .compose(RxTransformers.ioToMain())
                .subscribe());
    }
}
