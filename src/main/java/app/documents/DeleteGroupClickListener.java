/*
 * Confirms deletion of a group: once the dialog's second button is pressed, GroupDeleteMapper runs
 * inside a one-item stream scheduled by ioToMain. ResultRefreshObserver, built from the presenter
 * and its view, receives the outcome.
 */
package app.documents;

import app.rx.RxTransformers;

import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import app.dialog.MessageDialog;
import app.presenter.GroupDeleteMapper;
import app.presenter.RecordingListPresenter;
import app.presenter.ResultRefreshObserver;
import io.reactivex.Observable;

/**
 * 删除群组确认监听器。
 */
public class DeleteGroupClickListener implements MessageDialog.SecondClickListener {

    public final DocumentsFragment fragment;
    public final Group group;

    public DeleteGroupClickListener(DocumentsFragment fragment, Group group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onClick() {
        // 用户在确认对话框中点击确认后执行
        RecordingListPresenter presenter = fragment.presenter;
        // The Integer 1 only triggers the map step, and the subscription is registered with the
        // presenter through addDisposable.
        presenter.addDisposable(Observable.just(Integer.valueOf(1))
                // 调用Presenter中的删除群组功能
                .map(new GroupDeleteMapper(presenter, group))
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new ResultRefreshObserver(presenter, presenter.view)));
    }
}
