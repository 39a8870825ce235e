/*
 * Holds a recording's local sync state keyed by UUID, and RecordingFile.getRecordingFileStatus
 * fills it from the matching fields. It carries no content and no JSON keys, and it overrides
 * neither equals nor hashCode.
 */
package com.ws.bravovo.data.bean;

public class RecordingFileStatus {

    private String UUID; //文件唯一号
    private boolean isSynced; //本地和云端数据是否同步
    private boolean isDownloading; //本地未下载云端数据
    private boolean isUploading; //本地未上传云端数据
    private String lastNetworkTime; //本地最后一次访问网络时间
    private double detailDuration; //语音总时长

    public double getDetailDuration() {
        return detailDuration;
    }

    public String getLastNetworkTime() {
        return lastNetworkTime;
    }

    public String getUUID() {
        return UUID;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setDetailDuration(double detailDuration) {
        this.detailDuration = detailDuration;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setLastNetworkTime(String lastNetworkTime) {
        this.lastNetworkTime = lastNetworkTime;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }
}
