/*
 * Runs after the user confirms a delete dialog for one recording. It passes the file to
 * RecycleFileFunc inside a single-item RxJava stream, switches threads with ioToMain, and lets
 * RefreshStartSubscriber handle the result.
 */
package app.documents;

import app.rx.RxTransformers;

import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import app.dialog.MessageDialog;
import app.presenter.RecordingListPresenter;
import app.presenter.RefreshStartSubscriber;
import app.presenter.RecycleFileFunc;
import io.reactivex.Observable;

/**
 * 删除文件确认监听器。
 */
public class DeleteFileClickListener implements MessageDialog.SecondClickListener {

    public final DocumentsFragment fragment;
    public final RecordingFile file;

    public DeleteFileClickListener(DocumentsFragment fragment, RecordingFile file) {
        this.fragment = fragment;
        this.file = file;
    }

    /**
     * Same one-item stream pattern as renaming, but the result goes to a RefreshStartSubscriber built
     * from the presenter and its view.
     */
    @Override
    public void onClick() {
        // 用户在确认对话框中点击确认后，执行此方法。
        RecordingListPresenter presenter = fragment.presenter;
        // The emitted 1 only triggers the map step, and the disposable that subscribeWith returns
        // goes to the presenter rather than being kept here.
        presenter.addDisposable(Observable.just(Integer.valueOf(1))
                // 调用Presenter中的回收文件（删除）功能。
                .map(new RecycleFileFunc(presenter, file))
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new RefreshStartSubscriber(presenter, presenter.view)));
    }
}
