package app.documents;

import android.os.Build;
import android.view.View;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.workmanager.SyncWorker;

import java.util.concurrent.TimeUnit;

import app.presenter.RecordingListPresenter;
import w8.f_2;
import y8.e_2;

/**
 * 下拉刷新监听器，已登录时负责启动后台同步。
 */
public class SyncTrigger implements e_2 {

    public final DocumentsFragment fragment;

    public SyncTrigger(DocumentsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The progress view is hidden in both branches, logged in or not.
     */
    @Override
    public void a(f_2 refreshLayout) {
        // 隐藏进度视图
        fragment.binding.progress.setVisibility(View.GONE);

        if (fragment.presenter.isLoggedIn()) {
            // 用户已登录，开始启动后台同步任务

            // 1. 定义同步任务的约束条件：必须有网络连接，其余条件均不要求。
            c1.b_2.a_2 constraintsBuilder = new c1.b_2.a_2();
            // Only a network connection is required; the other flags are cleared. b is set only on
            // API 23 and above.
            constraintsBuilder.c = NetworkType.CONNECTED;
            constraintsBuilder.d = false;
            constraintsBuilder.a = false;
            constraintsBuilder.e = false;
            if (Build.VERSION.SDK_INT >= 23) {
                constraintsBuilder.b = false;
            }
            c1.b_2 constraints = new c1.b_2(constraintsBuilder);

            // 2. 构建一个“一次性”的后台任务请求
            WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SyncWorker.class)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS); // 线性退避，初始间隔10秒
            requestBuilder.c.j = constraints;
            requestBuilder.d.add("TAG_SYNC_WORKER"); // 添加标签，方便管理
            WorkRequest request = requestBuilder.a();

            // 3. 获取Presenter并保存这个新任务的唯一ID (UUID)，以便后续观察它。
            RecordingListPresenter presenter = (RecordingListPresenter) fragment.presenter;
            // The id is saved before enqueueing, so SyncWorkObserver can match the work from its
            // first reported state. A new refresh replaces the saved id, and older work is then
            // ignored.
            presenter.model.dataStore.prefs.putString("SYNC_WORKER_UUID", request.a.toString());

            // 4. 将任务入队，让WorkManager调度它执行。
            d1.j_2.c(fragment.context).a(request);
        } else {
            // 用户未登录，提示登录并刷新文档。
            fragment.showLoginPrompt();
            // A logged-out refresh ends at once with false, the same as a failed sync.
            DocumentsFragment.refreshDocuments(fragment, false);
        }
    }
}
