/*
 * Watches WorkManager work states for a pending version update. It reads the stored worker id from
 * preferences and acts on the first WorkInfo whose id matches. Enqueued or running work is left
 * alone. Success starts the installer for the downloaded APK when the file exists, and success or
 * failure then clears the stored id.
 */
package app.ui;

import com.blankj.utilcode.util.FileUtils;

import com.blankj.utilcode.util.StringUtils;

import com.blankj.utilcode.util.Utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.ws.bravovo.mvp.view.BaseActivity;

import java.io.File;
import java.util.List;

import app.presenter.BasePresenter;

/**
 * 版本更新 Observer
 */
public class VersionUpdateObserver implements Observer<List<WorkInfo>> {
    public final BaseActivity activity;

    public VersionUpdateObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<WorkInfo> workInfos) {
        // The presenter of activity must be a BasePresenter for this preferences chain to resolve.
        String updateUuid = ((BasePresenter) activity.presenter).model.preferencesHelper.preferences.getString("VERSION_UPDATE_WORKER_UUID");
        // A blank or absent id means no update is pending, so there is nothing to match.
        if (StringUtils.isTrimEmpty(updateUuid)) return;
        if (workInfos == null || workInfos.size() == 0) return;

        // only the first work matching the stored id is handled
        for (WorkInfo workInfo : workInfos) {
            if (updateUuid.equals(workInfo.getId().toString())) {

                switch (workInfo.getState()) {
                    // The stored id is kept, so a later change in the work list is checked again.
                    case ENQUEUED:
                    case RUNNING:
                        // 执行中
                        return;

                    case SUCCEEDED: {
                        // If the output path is missing or the file does not exist, no install
                        // intent is built, but the stored id is still cleared below.
                        File apkFile = FileUtils.getFileByPath(workInfo.getOutputData().getString("EXTRA_FILE_PATH"));
                        Intent apkIntent = null;
                        if (FileUtils.isFileExists(apkFile)) {
                            Uri uri;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                uri = Uri.fromFile(apkFile);
                            } else {
                                String authority = Utils.getApp().getPackageName() + ".utilcode.fileprovider";
                                uri = FileProvider.getUriForFile(Utils.getApp(), authority, apkFile);
                            }
                            if (uri != null) {
                                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // Gives the installer read access to the content Uri.
                                    installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                // NEW_TASK is needed because the activity is started from the
                                // application context, not from an activity.
                                apkIntent = installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                        }
                        if (apkIntent != null) {
                            Utils.getApp().startActivity(apkIntent);
                        }
                        ((BasePresenter) activity.presenter).saveVersionUpdateWorkerUuid(null);
                        return;
                    }

                    case FAILED:
                        ((BasePresenter) activity.presenter).saveVersionUpdateWorkerUuid(null);
                        return;

                    // Blocked or cancelled work keeps the stored id, so it will still be matched
                    // later.
                    default:
                        return;
                }
            }
        }
    }
}
