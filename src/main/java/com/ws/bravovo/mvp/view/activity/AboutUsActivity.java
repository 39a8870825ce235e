/*
 * Shows the app name, the version and a website text, and lets the user copy the website or check
 * for a newer version. Tapping the check row requests version info through the presenter's API
 * service on an IO thread, applies handleResult and hands the result to a VersionUpdateSubscriber.
 * onVersionUpdate compares version codes and, if the user confirms, enqueues a one-shot
 * WorkManager job tagged TAG_VERSION_UPDATE_WORKER, the tag that BaseActivity observes.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.ClipboardUtils;

import com.blankj.utilcode.util.AppUtils;

import app.rx.RxTransformers;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.VersionUpdate;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.workmanager.VersionUpdateWorker;

import view.VersionUpdateView;

import androidx.work.Constraints;
import androidx.work.WorkManager;

import databinding.AboutUsBinding;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.dialog.MessageDialog;

import app.presenter.AboutUsPresenter;
import app.presenter.VersionUpdateSubscriber;


import toolbar.ToolbarBinding;


public class AboutUsActivity extends BaseActivity<AboutUsBinding, AboutUsPresenter> implements VersionUpdateView {

    @Override
    public void initBinding() {
        // Binds the layout by hand: it inflates without a parent, then looks up each required
        // child in turn. missingId always holds the id being looked up, so the first absent view
        // is the one named in the NullPointerException.
        View view = getLayoutInflater().inflate(R.layout.activity_about_us, null, false);
        int missingId = R.id.check_update_layout;
        LinearLayoutCompat checkUpdateLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.check_update_layout);
        if (checkUpdateLayout != null) {
            missingId = R.id.copy_layout;
            LinearLayoutCompat copyLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.copy_layout);
            if (copyLayout != null) {
                missingId = R.id.app_name_text;
                AppCompatTextView appNameText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.app_name_text);
                if (appNameText != null) {
                    missingId = R.id.summary_text;
                    // The summary_text view is the one later copied to the clipboard as the
                    // website.
                    AppCompatTextView websiteText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.summary_text);
                    if (websiteText != null) {
                        missingId = R.id.version_text;
                        AppCompatTextView versionText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.version_text);
                        if (versionText != null) {
                            // The root is cast to LinearLayoutCompat, and toolbar is bound from
                            // that same root.
                            LinearLayoutCompat root = (LinearLayoutCompat) view;
                            binding = new AboutUsBinding(root, checkUpdateLayout, copyLayout, appNameText, websiteText, versionText);
                            toolbar = ToolbarBinding.bind(root);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews() {
        // The app name is a fixed literal. The version line formats app_version with the installed
        // version name.
        toolbar.titleText.setText(StringUtils.getString(R.string.title_about_us));
        binding.appNameText.setText("示例应用");
        binding.versionText.setText(StringUtils.getString(R.string.app_version, AppUtils.getAppVersionName()));
        setClickListeners(toolbar.backButton, binding.checkUpdateLayout, binding.copyLayout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Compared by identity against the views registered in initViews.
        if (v == toolbar.backButton) {
            finish();
        } else if (v == binding.checkUpdateLayout) {
            AboutUsPresenter homePresenter = presenter;
            // ioToMain runs the request off the main thread and delivers results on the main
            // thread, then handleResult is applied. The subscription is added to the presenter's
            // disposables.
            homePresenter.addDisposable(homePresenter.model.httpHelper.apiService.getVersionUpdate()
                    .compose(RxTransformers.ioToMain())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new VersionUpdateSubscriber(homePresenter, homePresenter.view)));
        }else if (v==binding.copyLayout){
            // The toast confirms the copy only after the text is handed to the clipboard.
            ClipboardUtils.copyText(binding.websiteText.getText());
            showToastRes(R.string.toast_website_was_copied);
        }
    }

    @Override
    public void onVersionUpdate(VersionUpdate data) {
        // An update is offered only when the server code is strictly greater than AppUtils.getAppVersionCode(). An
        // equal or lower code shows the already-latest toast.
        int latestAppVersionCode = data.getLatestVersionCode();
        int currentAppVersionCode = AppUtils.getAppVersionCode();
        // Example: a server code of 12 against an installed 11 shows the dialog, while 11 against
        // 11 shows the toast.
        if (latestAppVersionCode>currentAppVersionCode){
            // A new dialog is built for each check. Left alignment is set both on the gravity
            // field and, if messageView already exists, directly on it.
            MessageDialog updateDialog = new MessageDialog(context);
            updateDialog.setTitleText(R.string.title_discover_new_version);
            updateDialog.setMessage(data.getUpdateContent());
            updateDialog.gravity = Gravity.START;
            TextView messageText = updateDialog.messageView;
            if (messageText != null) {
                messageText.setGravity(Gravity.START);
            }
            updateDialog.setSecondButtonText(R.string.button_text_upgrade_right_now);
            updateDialog.secondListener = new MessageDialog.SecondClickListener() {
                @Override
                public void onClick() {
                    showToastRes(R.string.toast_update_began);
                    //创建更新版本工作
                    String apkUrl = data.getApkUrl();
                    // The only constraint is a connected network. Battery, charging, storage and
                    // idle limits are all off, and the idle setter is called only on API 23 and
                    // above.
                    Constraints.Builder constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
                    constraintsBuilder.setRequiresBatteryNotLow(false);
                    constraintsBuilder.setRequiresCharging(false);
                    constraintsBuilder.setRequiresStorageNotLow(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        constraintsBuilder.setRequiresDeviceIdle(false);
                    }
                    Constraints constraints = constraintsBuilder.build();
                    // The worker receives the APK URL as input under the key EXTRA_APK_URL.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("EXTRA_APK_URL", apkUrl);
                    Data inputData = new Data(map);
                    Data.toByteArrayInternal(inputData);
                    // Failed runs retry with linear backoff from 10000 ms, so the waits grow as 10
                    // s, 20 s, 30 s and so on.
                    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(VersionUpdateWorker.class)
                            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS);
                    requestBuilder.setConstraints(constraints);
                    // This tag is what links the job to BaseActivity's WorkManager observer.
                    requestBuilder.addTag("TAG_VERSION_UPDATE_WORKER");
                    requestBuilder.setInputData(inputData);
                    WorkRequest workRequest = requestBuilder.build();
                    // The request id is saved through the presenter before the job is enqueued.
                    presenter.saveVersionUpdateWorkerUuid(workRequest.getId().toString());
                    WorkManager.getInstance(context).enqueue(workRequest);
                }
            };
            updateDialog.show();
        }else {
            showToastRes(R.string.toast_already_the_latest_version);
        }
    }


}
