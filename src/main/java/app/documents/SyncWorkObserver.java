/*
 * Follows WorkManager state for the sync request whose ID SyncTrigger saved in preferences. While
 * that work is enqueued or running, it keeps the refresh header animating and sets the title from
 * the progress stage. On success or failure it refreshes the documents with true or false, but
 * only if the refresh layout is still refreshing.
 */
package app.documents;

import com.blankj.utilcode.util.StringUtils;

import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.WorkInfo;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import java.util.List;

import app.presenter.RecordingListPresenter;
import com.ws.bravovo.R;

/**
 * WorkManager 状态观察者，负责更新UI和触发下一步操作。
 */
public class SyncWorkObserver implements Observer<List<WorkInfo>> {

    public final DocumentsFragment fragment;

    public SyncWorkObserver(DocumentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<WorkInfo> workInfoList) {
        // 当同步Worker状态变化时，此观察者会被调用。
        RecordingListPresenter presenter = fragment.presenter;
        // 通过Presenter获取保存的同步Worker的UUID。
        String syncUUIDString = presenter.model.preferencesHelper.preferences.getString("SYNC_WORKER_UUID");

        // 安全检查：确保UUID有效且状态列表不为空。
        if (StringUtils.isTrimEmpty(syncUUIDString) || workInfoList == null || workInfoList.size() == 0) {
            return;
        }

        // 遍历所有Work，找到我们正在跟踪的那个。
        for (WorkInfo workInfo : workInfoList) {
            // The list may hold other work infos, and any whose ID differs from the stored string
            // is skipped.
            if (!syncUUIDString.equals(workInfo.getId().toString())) {
                continue;
            }

            final WorkInfo.State state = workInfo.getState();

            if (state == WorkInfo.State.ENQUEUED || state == WorkInfo.State.RUNNING) {
                // 任务正在入队或运行中。
                if (!fragment.binding.refreshLayout.isRefreshing()) {
                    // 如果下拉刷新还没有显示，就手动触发它。
                    fragment.binding.refreshLayout.autoRefreshAnimationOnly();
                }

                Data progress = workInfo.getProgress();
                Object value = progress.getKeyValueMap().get("EXTRA_SYNC_PROGRESS");
                // A missing or non-Integer stage value counts as 0, which matches no branch, so
                // the header title is left as it was.
                int stage = value instanceof Integer ? (int) value : 0;

                // 根据不同的同步阶段，更新Header标题。
                if (stage == 1) {
                    fragment.header.setTitleText(StringUtils.getString(R.string.sync_header_syncing));
                } else if (stage == 2) {
                    value = progress.getKeyValueMap().get("EXTRA_DOWNLOADING_PROGRESS");
                    // Stage 2 reads the progress as a Double, or 0 when it is absent, and formats
                    // it into the downloading string.
                    double downloadingProgress = value instanceof Double ? (Double) value : 0;
                    fragment.header.setTitleText(StringUtils.getString(R.string.sync_header_downloading, downloadingProgress));
                } else if (stage == 3) {
                    value = progress.getKeyValueMap().get("EXTRA_DOWNLOADING_PROGRESS");
                    // Stage 3 reads the same EXTRA_DOWNLOADING_PROGRESS key as stage 2 but formats
                    // it into the uploading string.
                    double uploadingProgress = value instanceof Double ? (Double) value : 0;
                    fragment.header.setTitleText(StringUtils.getString(R.string.sync_header_uploading, uploadingProgress));
                }
            } else if (state == WorkInfo.State.SUCCEEDED) {
                // 任务成功完成。
                if (fragment.binding.refreshLayout.isRefreshing()) {
                    // Because of the isRefreshing check, a finished sync that arrives when no
                    // refresh is showing triggers no reload.
                    DocumentsFragment.refreshDocuments(fragment, true);
                }
            } else if (state == WorkInfo.State.FAILED) {
                // 任务失败。
                if (fragment.binding.refreshLayout.isRefreshing()) {
                    DocumentsFragment.refreshDocuments(fragment, false);
                }
            }
            // 只处理第一个匹配的任务。
            break;
        }
    }
}
