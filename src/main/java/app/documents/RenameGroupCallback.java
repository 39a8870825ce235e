package app.documents;

import app.rx.RxTransformers;

import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import app.dialog.TextInputDialog;
import app.presenter.GroupRenamer;
import app.presenter.RecordingListPresenter;
import io.reactivex.Observable;

/**
 * 文本输入确认监听器，专门用于重命名群组。
 */
public class RenameGroupCallback implements TextInputDialog.TextListener {

    public final DocumentsFragment fragment;
    public final Group group;

    public RenameGroupCallback(DocumentsFragment fragment, Group group) {
        this.fragment = fragment;
        this.group = group;
    }

    /**
     * The rename runs as a map step on a one-item stream so it goes through
     * RxTransformers.ioToMain(), and its disposable is held by the presenter.
     */
    @Override
    public void onTextConfirmed(String newName) {
        // 当用户确认新的群组名称后
        RecordingListPresenter presenter = fragment.presenter;
        presenter.addDisposable(Observable.just(Integer.valueOf(1))
                // 调用Presenter中的重命名功能
                .map(new GroupRenamer(presenter, group, newName))
                .compose(RxTransformers.ioToMain())
                .subscribe());
    }
}
