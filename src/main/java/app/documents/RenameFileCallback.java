package app.documents;

import app.rx.RxTransformers;

import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import app.dialog.TextInputDialog;
import app.presenter.RecordingListPresenter;
import app.presenter.RenameMapper;
import io.reactivex.Observable;

/**
 * 文本输入确认监听器，专门用于重命名录音文件。
 */
public class RenameFileCallback implements TextInputDialog.TextListener {

    public final DocumentsFragment fragment;
    public final RecordingFile file;

    public RenameFileCallback(DocumentsFragment fragment, RecordingFile file) {
        this.fragment = fragment;
        this.file = file;
    }

    /**
     * The rename runs as a map step on a one-item stream so it goes through
     * RxTransformers.ioToMain(), and its disposable is held by the presenter.
     */
    @Override
    public void onTextConfirmed(String newName) {
        // 当用户确认重命名时
        RecordingListPresenter presenter = fragment.presenter;
        presenter.addDisposable(Observable.just(Integer.valueOf(1))
                // 调用Presenter中的重命名功能
                .map(new RenameMapper(presenter, file, newName))
                .compose(RxTransformers.ioToMain())
                .subscribe());
    }
}
