/*
 * Adapter callback for recording list items. checkAction gates an item action by its code before
 * it runs, and updateHeader fills the empty-state title and subtitle. When an action passes, the
 * play popup is dismissed and search mode is left first.
 */
package app.documents;

import android.view.View;

import com.ws.bravovo.adapter.RecordingFileAdapter;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import app.presenter.RecordingListPresenter;
import com.ws.bravovo.R;

/**
 * 录音文件列表项的操作监听器。
 */
public class RecordingFileItemListener implements RecordingFileAdapter.Callback {

    public final DocumentsFragment fragment;

    public RecordingFileItemListener(DocumentsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Codes 1 and 6 are refused while the file is downloading. Code 2 also needs a logged-in user,
     * checked before the download state, so a logged-out user sees the login prompt even for a
     * downloading file. Any other code always passes.
     */
    @Override
    public boolean checkAction(int action, RecordingFile file) {
        // 在执行操作前，先进行检查。
        if (action == 1) {
            if (file.isDownloading()) {
                // 如果文件正在下载中，则不允许操作。
                fragment.showToastRes(R.string.toast_file_downloading);
                return false;
            }
        } else if (action == 2) {
            RecordingListPresenter presenter = fragment.presenter;
            if (!presenter.isLoggedIn()) {
                // 如果未登录，提示用户登录。
                fragment.showLoginPrompt();
                return false;
            }
            if (file.isDownloading()) {
                // 如果文件正在下载中，也不允许操作。
                fragment.showToastRes(R.string.toast_file_downloading);
                return false;
            }
        } else if (action == 6 && file.isDownloading()) {
            // 如果文件正在下载中，不允许操作。
            fragment.showToastRes(R.string.toast_file_downloading);
            return false;
        }

        // 如果检查通过，隐藏播放器弹窗。
        fragment.playPopup.dismiss(false);
        // 如果当前处于搜索模式，退出搜索模式。
        if (fragment.searchMode) {
            fragment.exitSearchMode();
        }
        return true;
    }

    /**
     * updateEmpty is not read here, and the null checks let this run when either empty-state view
     * is absent.
     */
    @Override
    public void updateHeader(boolean updateEmpty, String emptyTitle, boolean hideSubtitle) {
        // 更新标题文字，并根据参数显示或隐藏副标题。
        if (fragment.emptyTitle != null) {
            fragment.emptyTitle.setText(emptyTitle);
        }
        if (fragment.emptySubtitle != null) {
            fragment.emptySubtitle.setVisibility(hideSubtitle ? View.GONE : View.VISIBLE);
        }
    }
}
