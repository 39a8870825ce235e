/*
 * Pull-to-refresh handler for the documents list. For a logged-in user it builds a one-time
 * SyncWorker request that needs only a network connection and retries with linear backoff. The
 * request is tagged, its ID is stored in preferences, and WorkManager enqueues it. For a
 * logged-out user it shows the login prompt and refreshes the documents with false.
 */
package app.documents;

import android.os.Build;
import android.view.View;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.workmanager.SyncWorker;

import java.util.concurrent.TimeUnit;

import app.presenter.RecordingListPresenter;

/**
 * 下拉刷新监听器，已登录时负责启动后台同步。
 */
public class SyncTrigger implements OnRefreshListener {

    public final DocumentsFragment fragment;

    public SyncTrigger(DocumentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 隐藏进度视图
        fragment.binding.progress.setVisibility(View.GONE);

        if (fragment.presenter.isLoggedIn()) {
            // 用户已登录，开始启动后台同步任务

            // 1. 定义同步任务的约束条件：必须有网络连接，其余条件均不要求。
            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            // Only a network connection is required; the other flags are cleared. Device idle is
            // set only on API 23 and above.
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
            constraintsBuilder.setRequiresBatteryNotLow(false);
            constraintsBuilder.setRequiresCharging(false);
            constraintsBuilder.setRequiresStorageNotLow(false);
            // setRequiresDeviceIdle exists only from API 23 (M), which is why this version check
            // is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                constraintsBuilder.setRequiresDeviceIdle(false);
            }
            Constraints constraints = constraintsBuilder.build();

            // 2. 构建一个“一次性”的后台任务请求
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SyncWorker.class)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS); // 线性退避，初始间隔10秒
            // The backoff set just above is linear from 10000 ms, so the first retry waits 10 s,
            // the second 20 s and the third 30 s.
            requestBuilder.setConstraints(constraints);
            requestBuilder.addTag("TAG_SYNC_WORKER"); // 添加标签，方便管理
            WorkRequest request = requestBuilder.build();

            // 3. 获取Presenter并保存这个新任务的唯一ID (UUID)，以便后续观察它。
            RecordingListPresenter presenter = fragment.presenter;
            // SyncWorkObserver reads this key and compares it with each WorkInfo ID. A new refresh
            // overwrites the stored ID, so only the latest sync request is followed.
            presenter.model.preferencesHelper.preferences.put("SYNC_WORKER_UUID", request.getId().toString());

            // 4. 将任务入队，让WorkManager调度它执行。
            WorkManager.getInstance(fragment.context).enqueue(request);
        } else {
            // 用户未登录，提示登录并刷新文档。
            fragment.showLoginPrompt();
            // The false argument goes to refreshDocuments, and SyncWorkObserver passes true only
            // after a sync has succeeded.
            DocumentsFragment.refreshDocuments(fragment, false);
        }
    }
}
