/*
 * Runs as a background WorkManager job that turns one recording into text, found by the UUID in
 * its input data. It asks the server for upload info, uploads the file through the repository when
 * the server says to, then polls fetchContent until the text is ready. On success it stores the
 * text and status 2 on the recording; on any exception it resets the status to 0. Both paths
 * return the UUID as output data.
 */
package com.ws.bravovo.workmanager;

import com.blankj.utilcode.util.LogUtils;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.RecordingFileUploadInfo;
import com.ws.bravovo.data.bean.ToTextResult;
import com.ws.bravovo.data.http.exception.XException;
import com.ws.bravovo.data.http.response.XResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.misc.TimeUtils;
import app.recording.RecordingDataManager;
import app.util.RecordingFileUtils;
import com.qiniu.android.http.ResponseInfo;

public class ToTextWorker extends Worker {
    public RecordingDataManager repository;

    public ToTextWorker(Context appContext, WorkerParameters workerParams, RecordingDataManager repository) {
        super(appContext, workerParams);
        this.repository = repository;
    }

    @Override
    public ListenableWorker.Result doWork() {
        String recordingFileUUID = getInputData().getString("EXTRA_RECORDING_FILE_UUID");
        // If no recording matches, file is null and the first call in the try throws, so the catch
        // runs with nothing to reset and the work fails.
        RecordingFile file = repository.getRecordingFileByUUID(recordingFileUUID);
        try {
            // 标记为：转文本中
            file.setToTextStatus(1);
            file.setToTextWorkerID(getId().toString());

            // Calls execute synchronously on the worker's thread, which blocks until the server
            // answers.
            XResponse<RecordingFileUploadInfo> response = repository.httpHelper.apiService
                    .getRecordingFileUploadInfo(file.getUUID(), file.getFileName(), (int) file.getVoiceDuration(),
                            file.getFileSizeStr(), repository.getUserId())
                    .execute()
                    .body();
            if (response == null) {
                throw new NullPointerException();
            } else if (response.isSuccess()) {
                RecordingFileUploadInfo info = response.getData();

                // 上传文件
                ResponseInfo responseInfo = repository.uploadFile(RecordingFileUtils.getFile(file), info.getKey(), info.getToken());

                LogUtils.d("ResponseInfo: ", responseInfo);
                if (!responseInfo.isOK()) {
                    throw new XException(responseInfo.statusCode, null);
                }
            } else {
                // Codes 201 and 223 skip the upload but still go on to fetch the text; any other
                // code fails the work with the server's code and message.
                int code = response.getCode();
                if (code != 201 && code != 223) {
                    throw new XException(code, response.getMessage());
                }
            }

            String content = fetchContent(file);
            LogUtils.d("content: " + content);
            // 标记为：转文本完成
            file.setToTextStatus(2);
            file.setContent(content);
            file.setSynced(false);
            file.setModifyTime(TimeUtils.nowDotSecond());

            // The status, content, synced flag and modify time are saved only through this call,
            // after the text has arrived.
            repository.updateRecordingFileToTextStatus(RecordingFile.getRecordingFileToTextStatus(file));

            Map<String, Object> outputMap = new HashMap<>();
            outputMap.put("EXTRA_RECORDING_FILE_UUID", recordingFileUUID);
            Data outputData = new Data(outputMap);
            Data.toByteArrayInternal(outputData);
            return new ListenableWorker.Result.Success(outputData);
        } catch (Exception e) {
            e.printStackTrace();
            // 标记为：未进行转文本操作
            // A recording that is gone has no status to reset.
            if (file != null) {
                // Status 0 and a null worker ID undo the marks set at the start of the try.
                file.setToTextStatus(0);
                file.setToTextWorkerID(null);
                repository.updateRecordingFileToTextStatus(RecordingFile.getRecordingFileToTextStatus(file));
            }

            Map<String, Object> outputMap = new HashMap<>();
            outputMap.put("EXTRA_RECORDING_FILE_UUID", recordingFileUUID);
            Data outputData = new Data(outputMap);
            Data.toByteArrayInternal(outputData);
            return new ListenableWorker.Result.Failure(outputData);
        }
    }

    // Polls once per second while the server answers 204
    public final String fetchContent(RecordingFile file) throws Exception {
        XResponse<ToTextResult> response = repository.httpHelper.apiService
                .syncGetRecordingFileToText(file.getUUID(), repository.getUserId())
                .execute()
                .body();
        // A null body throws here, which fails the work.
        Objects.requireNonNull(response);
        if (response.isSuccess()) {
            ToTextResult result = response.getData();
            // Returns the text from the first successful response; a success with a null data
            // object would throw.
            return result.getContent();
        } else {
            // Each 204 recurses, adding one stack frame per second of waiting. Any other
            // non-success code fails the work through doWork's catch.
            if (response.getCode() == 204) {
                Thread.sleep(1000L);
                return fetchContent(file);
            }
        }
        throw new XException(response.getCode(), response.getMessage());
    }
}
