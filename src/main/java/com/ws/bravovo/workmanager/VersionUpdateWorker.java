package com.ws.bravovo.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import network.AppFiles;
import network.HttpClient;
import network.HttpRequest;
import network.HttpResponse;

import settings.AppSettings;

public class VersionUpdateWorker extends Worker {

    /**
     * 下载安装包使用的 HTTP 客户端
     */
    public HttpClient httpClient;

    public VersionUpdateWorker(Context context, WorkerParameters workerParams, HttpClient httpManager) {
        super(context, workerParams);
        httpClient = httpManager;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            LogUtils.a("版本更新 Worker 开始启动...");
            String downloadUrl = AppSettings.getString("EXTRA_APK_URL");

            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            requestBuilder.url(downloadUrl);
            HttpRequest request = requestBuilder.build();
            HttpResponse response = httpClient.newCall(request).execute();
            File localFile = AppFiles.apkFile();
            FileIOUtils.writeFileFromIS(localFile, response.body.byteStream(), false, null);

            LogUtils.a("版本更新 Worker 结束");
            Map<String, Object> m = new HashMap<>();
            m.put("EXTRA_FILE_PATH", localFile.getPath());
            Data data = new Data(m);
            Data.toByteArrayInternal(data);
            return Result.success(data);
        } catch (Exception e) {
            LogUtils.a("版本更新 Worker 失败");
            return Result.failure();
        }
    }
}
