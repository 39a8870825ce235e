/*
 * Runs one two-way sync of recording files between the local database and the server as a
 * WorkManager job. The constructor marks the shared manager as syncing and publishes progress
 * stage 1. doWork fetches the server files, sorts each file by UUID into six action lists and
 * writes transient uploading or downloading flags. It then downloads, uploads, pushes updates and
 * deletes remotely and locally, and finally stamps synced state, last network times and any
 * missing groups. Progress goes out as stage 1, stage 2 for downloads and stage 3 for uploads and
 * completion; any exception ends the run as a failure, and both exits clear the syncing flag.
 */
package com.ws.bravovo.workmanager;

import com.blankj.utilcode.util.StringUtils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.RecordingFileDownloadLink;
import com.ws.bravovo.data.bean.RecordingFileForm;
import com.ws.bravovo.data.bean.RecordingFileLastNetworkTime;
import com.ws.bravovo.data.bean.RecordingFileStatus;
import com.ws.bravovo.data.bean.RecordingFileUploadInfo;
import com.ws.bravovo.data.http.exception.XException;
import com.ws.bravovo.data.http.response.XResponse;
import com.ws.bravovo.utils.XRecorderUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.recording.RecordingDataManager;
import app.misc.TimeUtils;
import okhttp3.Request;
import okhttp3.Response;
import app.util.RecordingFileUtils;
import com.qiniu.android.http.ResponseInfo;

public class SyncWorker extends Worker {

    /**
     * 同步管理
     */
    public RecordingDataManager syncManager;

    /**
     * The manager supplies the database, the API service, the HTTP client and the upload call, and
     * it owns the syncing flag this worker sets and clears.
     */
    public SyncWorker(Context context, WorkerParameters workerParams, RecordingDataManager manager) {
        super(context, workerParams);
        syncManager = manager;

        // The flag is raised when the worker is constructed, before doWork runs; doWork lowers it
        // on success and on failure.
        syncManager.setSyncing(true);

        Map<String, Object> progress = new HashMap<>();
        progress.put("EXTRA_SYNC_PROGRESS", 1);
        Data progressData = new Data(progress);
        // 序列化校验，超出大小限制时抛出异常
        Data.toByteArrayInternal(progressData);
        this.setProgressAsync(progressData);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Every step below runs inside this try, so the first exception skips all later steps,
        // including the final status updates, and ends in the catch.
        try {
            LogUtils.d("同步 Worker 开始...");

            // 数据库中的录音文件
            List<RecordingFile> recordingFilesDB = syncManager.recordingDb.database.recordingDao().getAllFiles();
            // When any row has a last network time, only changes since the largest one are
            // requested; otherwise every server file is fetched.
            String lastNetworkTime = syncManager.recordingDb.database.recordingDao().getMaxLastNetworkTime();
            // 网络中的录音文件
            XResponse<List<RecordingFile>> filesResponse;
            if (!StringUtils.isTrimEmpty(lastNetworkTime)) {
                filesResponse = syncManager.httpHelper.apiService.listGroupFiles(lastNetworkTime).execute().body();
            } else {
                filesResponse = syncManager.httpHelper.apiService.listAllFiles(true).execute().body();
            }
            List<RecordingFile> recordingFilesNetwork = filesResponse.getData();
            // Duplicates are removed through a HashSet, which relies on RecordingFile's equals and
            // hashCode and drops the server's ordering.
            recordingFilesNetwork = new ArrayList<>(new HashSet<>(recordingFilesNetwork));

            LogUtils.log(LogUtils.D, "recordingFilesDB: ", recordingFilesDB.toString());
            LogUtils.log(LogUtils.D, "recordingFilesNetwork: ", recordingFilesNetwork.toString());

            ArrayList<RecordingFile> localUpload = new ArrayList<>();
            ArrayList<RecordingFile> remoteDelete = new ArrayList<>();
            ArrayList<RecordingFile> remoteUpdate = new ArrayList<>();
            ArrayList<RecordingFile> localDownload = new ArrayList<>();
            ArrayList<RecordingFile> localDelete = new ArrayList<>();
            ArrayList<RecordingFile> localReUpdate = new ArrayList<>();
            // Each database row is matched to a server file by UUID. If the server file is
            // inactive, the row is deleted locally. If the row is marked deleted, it goes to both
            // delete lists. Otherwise the newer modify time decides the direction of the update.
            for (RecordingFile fileDB : recordingFilesDB) {
                boolean hasDB = false;
                for (RecordingFile fileNetwork : recordingFilesNetwork) {
                    if (fileDB.getUUID().equals(fileNetwork.getUUID())) {
                        hasDB = true;
                        if (!fileNetwork.isActive()) { // 网络端已经删除了
                            localDelete.add(fileDB);
                        } else if (fileDB.isDeleted()) { // 本地已经删除了
                            remoteDelete.add(fileNetwork);
                            localDelete.add(fileDB);
                        } else {
                            // When the server's modify time is at least the local one, which
                            // includes equal times, the server copy wins and replaces the local
                            // row.
                            if (TimeUtils.isTimeAtLeast(fileNetwork.getModifyTime(), fileDB.getModifyTime())) {
                                localReUpdate.add(fileNetwork);
                            } else { // 本地新更新
                                remoteUpdate.add(fileDB);
                            }
                        }
                        break;
                    }
                }
                // Rows that have no server match and are already synced are left alone; only
                // unsynced rows count as new local recordings.
                if (!hasDB && !fileDB.isSynced()) {
                    // 本地新录音
                    if (fileDB.isDeleted()) { // 本地新录音已被删除
                        // A local recording that was never matched but is deleted still goes to
                        // remoteDelete, and its UUID is sent in the server delete call.
                        remoteDelete.add(fileDB);
                        localDelete.add(fileDB);
                    } else {
                        // 本地新录音，但是从未同步过数据
                        if (StringUtils.isTrimEmpty(fileDB.getLastNetworkTime())) {
                            localUpload.add(fileDB);
                        } else {
                            // 本地新录音，但是曾经同步过数据
                            remoteUpdate.add(fileDB);
                        }
                    }
                }
            }
            // Only server files that have no database row by UUID are downloaded, and inactive
            // ones are skipped, so deleted server files never become new local rows.
            for (RecordingFile fileNetwork : recordingFilesNetwork) {
                boolean hasNetwork = false;
                for (RecordingFile fileDB : recordingFilesDB) {
                    if (fileNetwork.getUUID().equals(fileDB.getUUID())) {
                        hasNetwork = true;
                        break;
                    }
                }
                if (!hasNetwork) {
                    // 网络新录音（排除已删除）
                    if (fileNetwork.isActive()) {
                        localDownload.add(fileNetwork);
                    }
                }
            }

            // 更新上传/下载状态
            ArrayList<RecordingFileStatus> recordingFileStatuses = new ArrayList<>();
            for (RecordingFile recordingFile : localUpload) {
                recordingFile.setDownloading(false);
                recordingFile.setUploading(true);
                recordingFile.setSynced(recordingFile.isSynced());
                recordingFile.setLastNetworkTime(recordingFile.getLastNetworkTime());
                recordingFileStatuses.add(RecordingFile.getRecordingFileStatus(recordingFile));
            }
            for (RecordingFile recordingFile : remoteUpdate) {
                recordingFile.setDownloading(false);
                recordingFile.setUploading(true);
                recordingFile.setSynced(recordingFile.isSynced());
                recordingFile.setLastNetworkTime(recordingFile.getLastNetworkTime());
                recordingFileStatuses.add(RecordingFile.getRecordingFileStatus(recordingFile));
            }
            // The uploading flags are persisted before any transfer starts, so the database shows
            // the files in progress while the network work runs.
            syncManager.recordingDb.database.recordingDao().updateFileStatuses(recordingFileStatuses);
            for (RecordingFile recordingFile : localDownload) {
                recordingFile.setDownloading(true);
                recordingFile.setUploading(false);
            }
            for (RecordingFile file : localReUpdate) {
                file.setDownloading(true);
                file.setUploading(false);
            }
            // New server files are inserted as rows, with downloading set, before their audio
            // exists locally; the server copies also overwrite rows where the server is newer.
            syncManager.recordingDb.database.recordingDao().insertFiles(localDownload);
            syncManager.recordingDb.database.recordingDao().updateFiles(localReUpdate);

            // 同步
            XRecorderUtils recorderUtils = new XRecorderUtils();
            // 先下载
            for (int current = 0, max = localDownload.size(); current < localDownload.size(); current++) {
                RecordingFile recordingFile = localDownload.get(current);
                // The UUID and the file name form the local path below, so either one containing a
                // separator, or being "." or "..", aborts the whole sync.
                if (!isSinglePathName(recordingFile.getUUID()) || !isSinglePathName(recordingFile.getFileName())) {
                    throw new IOException("Invalid recording file name: " + recordingFile.getUUID());
                }
                // 准备下载
                XResponse<RecordingFileDownloadLink> downloadLinkBean = syncManager.httpHelper.apiService.getDownloadLink(recordingFile.getUUID()).execute().body();
                RecordingFileDownloadLink downloadLink = downloadLinkBean.getData();
                // 下载文件
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(downloadLink.getLink());
                Request request = requestBuilder.build();
                Response response = syncManager.httpClient.newCall(request).execute();
                // The local file is named after the UUID and takes the extension of the server
                // file name.
                File localFile = RecordingFileUtils.createRecordingFile(recordingFile.getUUID(), RecordingFileUtils.getFileExtension(recordingFile.getFileName()));
                // The append flag is false, so an existing file with the same name is overwritten.
                FileIOUtils.writeFileFromIS(localFile, response.body().byteStream(), false, null);

                // 获取下载文件时长
                recordingFile.setDetailDuration(recorderUtils.getDuration(localFile.getPath()));

                // 增加进度
                Map<String, Object> progress = new HashMap<>();
                // Stage 2 marks downloading, with a percentage under EXTRA_DOWNLOADING_PROGRESS.
                progress.put("EXTRA_SYNC_PROGRESS", 2);
                progress.put("EXTRA_DOWNLOADING_PROGRESS", (current + 1d) / max * 100);
                Data progressData = new Data(progress);
                Data.toByteArrayInternal(progressData);
                this.setProgressAsync(progressData);
            }
            // 上传文件
            for (int current = 0, max = localUpload.size(); current < localUpload.size(); current++) {
                RecordingFile recordingFile = localUpload.get(current);
                // 准备上传
                RecordingFileForm recordingFileForm = RecordingFile.getRecordingFileForm(recordingFile);
                XResponse<RecordingFileUploadInfo> uploadInfoBean = syncManager.httpHelper.apiService.getUploadInfo(recordingFileForm).execute().body();
                RecordingFileUploadInfo uploadInfo = uploadInfoBean.getData();
                // 上传文件
                File uploadFile = RecordingFileUtils.getFile(recordingFile);
                ResponseInfo responseInfo = syncManager.uploadFile(uploadFile, uploadInfo.getKey(), uploadInfo.getToken());
                LogUtils.d("ResponseInfo: ", responseInfo);
                // A failed upload throws with its status code; files uploaded earlier in this loop
                // stay on the server, but their rows keep uploading set because the final status
                // update is never reached.
                if (!responseInfo.isOK()) {
                    throw new XException(responseInfo.statusCode, null);
                }

                // 增加进度
                Map<String, Object> progress = new HashMap<>();
                progress.put("EXTRA_SYNC_PROGRESS", 3);
                progress.put("EXTRA_DOWNLOADING_PROGRESS", (current + 1d) / max * 100);
                Data progressData = new Data(progress);
                Data.toByteArrayInternal(progressData);
                this.setProgressAsync(progressData);
            }
            // 最后修改已有的
            for (RecordingFile recordingFile : remoteUpdate) {
                RecordingFileForm recordingFileForm = RecordingFile.getRecordingFileForm(recordingFile);
                syncManager.httpHelper.apiService.updateFile(recordingFileForm).execute();
            }
            // 删除网络录音
            ArrayList<String> remoteDeleteUuid = new ArrayList<>();
            for (RecordingFile recordingFile : remoteDelete) {
                remoteDeleteUuid.add(recordingFile.getUUID());
            }
            // The delete request is made only when at least one UUID is queued, and a response
            // without success throws with the server's code and message.
            if (remoteDeleteUuid.size() > 0) {
                XResponse<Object> deleteResponse = syncManager.httpHelper.apiService.deleteRemoteFiles(remoteDeleteUuid).execute().body();
                if (!deleteResponse.isSuccess()) {
                    throw new XException(deleteResponse.getCode(), deleteResponse.getMessage());
                }
            }
            // 删除本地录音
            syncManager.recordingDb.database.recordingDao().deleteFiles(remoteDelete);
            syncManager.recordingDb.database.recordingDao().deleteFiles(localDelete);

            // 更新本地录音（synced）
            ArrayList<RecordingFileStatus> syncedStatuses = new ArrayList<>();
            ArrayList<RecordingFile> list = new ArrayList<>();
            list.addAll(localUpload);
            list.addAll(remoteUpdate);
            list.addAll(localDownload);
            list.addAll(localReUpdate);
            // Every handled file has its transfer flags cleared and its last network time set to
            // now. synced comes from comparing its in-memory modify time with the one now stored
            // for its UUID, which may have changed during the sync.
            for (RecordingFile recordingFile : list) {
                recordingFile.setDownloading(false);
                recordingFile.setUploading(false);
                String recordingFileModifyTime = recordingFile.getModifyTime();
                String modifyTimeLocal = syncManager.recordingDb.database.recordingDao().findModifyTimeByUuid(recordingFile.getUUID());
                recordingFile.setSynced(TimeUtils.isTimeAtLeast(recordingFileModifyTime, modifyTimeLocal));
                // Setting lastNetworkTime here gives getMaxLastNetworkTime a value, so later runs
                // use the incremental server listing.
                recordingFile.setLastNetworkTime(TimeUtils.nowDateTime());
                syncedStatuses.add(RecordingFile.getRecordingFileStatus(recordingFile));
            }
            syncManager.recordingDb.database.recordingDao().updateFileStatuses(syncedStatuses);

            // 更新本地未更新的录音
            List<RecordingFile> allTrueRecordingFiles = syncManager.recordingDb.database.recordingDao().getAllFiles();
            ArrayList<RecordingFileLastNetworkTime> recordingFileLastNetworkTimes = new ArrayList<>();
            // Each row that is in none of the four handled lists, checked by UUID with a linear
            // scan of each list, also gets its last network time set to now.
            for (RecordingFile recordingFile : allTrueRecordingFiles) {
                boolean isUse = false;
                for (RecordingFile file : localUpload) {
                    if (recordingFile.getUUID().equals(file.getUUID())) {
                        isUse = true;
                        break;
                    }
                }
                if (isUse) {
                    continue;
                }
                for (RecordingFile file : remoteUpdate) {
                    if (recordingFile.getUUID().equals(file.getUUID())) {
                        isUse = true;
                        break;
                    }
                }
                if (isUse) {
                    continue;
                }
                for (RecordingFile file : localDownload) {
                    if (recordingFile.getUUID().equals(file.getUUID())) {
                        isUse = true;
                        break;
                    }
                }
                if (isUse) {
                    continue;
                }
                for (RecordingFile file : localReUpdate) {
                    if (recordingFile.getUUID().equals(file.getUUID())) {
                        isUse = true;
                        break;
                    }
                }
                if (isUse) {
                    continue;
                }
                recordingFile.setLastNetworkTime(TimeUtils.nowDateTime());
                recordingFileLastNetworkTimes.add(RecordingFile.getRecordingFileLastNetworkTime(recordingFile));
            }
            syncManager.recordingDb.database.recordingDao().updateLastNetworkTimes(recordingFileLastNetworkTimes);

            // 增加新的录音组
            List<Group> groupList = syncManager.recordingDb.database.recordingDao().getAllGroups();
            ArrayList<Group> groupAddList = new ArrayList<>();
            for (RecordingFile recordingFile : allTrueRecordingFiles) {
                boolean isGroupExist = false;
                String groupUuid = recordingFile.getGroupUUID();
                for (Group knownGroup : groupList) {
                    if (groupUuid.equals(knownGroup.getGroupUUID())) {
                        isGroupExist = true;
                        break;
                    }
                }
                if (isGroupExist) {
                    continue;
                }
                for (Group knownGroup : groupAddList) {
                    if (groupUuid.equals(knownGroup.getGroupUUID())) {
                        isGroupExist = true;
                        break;
                    }
                }
                if (isGroupExist) {
                    continue;
                }
                Group group = new Group();
                group.setGroupUUID(groupUuid);
                group.setGroupName(recordingFile.getGroupName());
                group.setCreateTime(TimeUtils.nowDotMinute());
                groupAddList.add(group);
            }
            syncManager.recordingDb.database.recordingDao().insertGroups(groupAddList);

            // 增加进度
            Map<String, Object> progress = new HashMap<>();
            progress.put("EXTRA_SYNC_PROGRESS", 3);
            progress.put("EXTRA_DOWNLOADING_PROGRESS", 100d);
            Data progressData = new Data(progress);
            Data.toByteArrayInternal(progressData);
            this.setProgressAsync(progressData);

            syncManager.setSyncing(false);
            return Result.success();
        } catch (Exception exception) {
            syncManager.setSyncing(false);
            LogUtils.e("同步 Worker 出现异常，同步失败");
            exception.printStackTrace();
            return Result.failure();
        }
    }

    /**
     * 判断名称是否为单一路径段（不含目录分隔符，也不是 "." 或 ".."）
     */
    private static boolean isSinglePathName(String name) {
        // A null name passes this check and is not rejected.
        if (name == null) {
            return true;
        }
        // File.getName() returns only the last path segment, so "a/b.m4a" gives "b.m4a", which
        // does not equal the input and returns false, while "b.m4a" returns true.
        return !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }
}
