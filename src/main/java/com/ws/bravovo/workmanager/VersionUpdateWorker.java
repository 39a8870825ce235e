/*
 * Downloads an installation package from the URL given in the input data with the injected OkHttp
 * client. It saves the package as update.apk in the app's internal cache and returns its path as
 * output. A response outside the 2xx range or any other exception yields a failure with no output
 * data.
 */
package com.ws.bravovo.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VersionUpdateWorker extends Worker {

    /**
     * 下载安装包使用的 HTTP 客户端
     */
    public OkHttpClient httpClient;

    public VersionUpdateWorker(Context context, WorkerParameters workerParams, OkHttpClient client) {
        super(context, workerParams);
        httpClient = client;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            LogUtils.d("版本更新 Worker 开始启动...");
            // A missing or malformed URL makes the request builder throw; the catch below turns
            // that into a failure.
            String downloadUrl = getInputData().getString("EXTRA_APK_URL");

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(downloadUrl);
            Request request = requestBuilder.build();
            Response response = httpClient.newCall(request).execute();
            // A response outside the 2xx range is turned into an IOException, so an error body is
            // never written to disk.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // The file name is fixed and the append flag below is false, so each run replaces the
            // previous package.
            File localFile = new File(PathUtils.getInternalAppCachePath(), "update.apk");
            FileIOUtils.writeFileFromIS(localFile, response.body().byteStream(), false, null);

            LogUtils.d("版本更新 Worker 结束");
            Map<String, Object> outputMap = new HashMap<>();
            outputMap.put("EXTRA_FILE_PATH", localFile.getPath());
            Data data = new Data(outputMap);
            // The size check runs before success is returned, so oversized output data throws and
            // is reported as a failure.
            Data.toByteArrayInternal(data);
            return Result.success(data);
        } catch (Exception e) {
            // The exception itself is neither logged nor returned, and Result.failure() means
            // WorkManager does not retry.
            LogUtils.d("版本更新 Worker 失败");
            return Result.failure();
        }
    }
}
