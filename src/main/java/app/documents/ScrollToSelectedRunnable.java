/*
 * Smoothly scrolls the recordings list to the item for the play popup's current file, but only
 * when it was created with shouldScroll true.
 */
package app.documents;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

/**
 * 滚动到选中项的任务。
 */
public class ScrollToSelectedRunnable implements Runnable {

    public final DocumentsFragment fragment;
    public final boolean shouldScroll;

    public ScrollToSelectedRunnable(DocumentsFragment fragment, boolean shouldScroll) {
        this.fragment = fragment;
        this.shouldScroll = shouldScroll;
    }

    @Override
    public void run() {
        // When shouldScroll is false, run does nothing at all.
        if (shouldScroll) {
            // 平滑滚动RecyclerView，让播放弹窗当前的录音项显示在屏幕中。
            fragment.binding.rvRecordingFiles.smoothScrollToPosition(fragment.adapter.getItemPosition(fragment.playPopup.currentFile));
        }
    }
}
