/*
 * Holds one recording's record in three forms at once: Gson JSON through the @SerializedName keys,
 * an Android Parcel through writeToParcel and the Parcel constructor, and a plain bean with
 * getters and setters. Each static projection method copies a chosen subset of fields into a
 * smaller bean (RecordingFileForm, RecordingFileLastNetworkTime, RecordingFileStatus,
 * RecordingFileToTextStatus) and returns that bean. Identity rests on UUID alone, through equals
 * and hashCode. The write order in writeToParcel and the read order in the Parcel constructor must
 * stay the same. The two transient fields travel through neither Gson nor the parcel.
 */
package com.ws.bravovo.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class RecordingFile implements Parcelable {
    /**
     * The fields from here to isActive carry explicit JSON keys, and some keys differ from the
     * field name: modifyTime is read and written as "localModifyTime" and isActive as "is_active".
     * Renaming one of these fields therefore leaves the JSON unchanged, but changing a key changes
     * it.
     */
    @SerializedName("UUID")
    private String UUID; //文件唯一号
    @SerializedName("FileName")
    private String fileName; //文件本地名称
    @SerializedName("FileSizeStr")
    private String fileSizeStr; //文件大小
    @SerializedName("createTime")
    private String createTime; //该音频的创建时间
    @SerializedName("localModifyTime")
    private String modifyTime; //该文件最后的修改时间
    @SerializedName("fromLanguage")
    private String fromLanguage; //语音识别语言
    @SerializedName("toLanguage")
    private String toLanguage;//翻译语言
    @SerializedName("fromLanguageCode")
    private String fromLanguageCode; //语音识别语言
    @SerializedName("toLanguageCode")
    private String toLanguageCode;//翻译语言
    @SerializedName("content")
    private String content; //文件的具体识别
    @SerializedName("translate")
    private String translate; //翻译文档
    @SerializedName("link") //连接
    private String link;
    @SerializedName("GroupName")
    private String groupName; //组别名称。
    @SerializedName("GroupUUID")
    private String groupUUID; //组别的UUID
    @SerializedName("voiceDuration")
    private double voiceDuration; //音频文件时长
    @SerializedName("isRecycle")
    private boolean isRecycle; //列表是否被放入回收站
    @SerializedName("is_active")
    private boolean isActive; //列表是否被放入回收站  云端

    private boolean isDeleted; //列表是否被删除  本地
    private boolean isSynced; //本地和云端数据是否同步 本地
    private boolean isDownloading; //本地未下载云端数据
    private boolean isUploading; //本地未上传云端数据
    private String lastNetworkTime; //本地最后一次访问网络时间
    private boolean isChecked; //是否选中
    private double detailDuration; //语音总时长
    /**
     * The background to-text job's state (0 none, 1 converting, 2 done) and its WorkManager id.
     * Neither is a column, a parcel field or JSON: the job's state is WorkManager's.
     */
    private transient int toTextStatus;
    private transient String toTextWorkerID;

    /**
     * Builds the bean that holds just the JSON-keyed fields, under the same keys as this class.
     * Sixteen fields are copied as they are, and the seventeenth is derived below. A null argument
     * throws NullPointerException at the first getter.
     */
    public static RecordingFileForm getRecordingFileForm(RecordingFile recordingFile) {
        RecordingFileForm recordingFileForm = new RecordingFileForm();
        recordingFileForm.setUUID(recordingFile.getUUID());
        recordingFileForm.setFileName(recordingFile.getFileName());
        recordingFileForm.setFileSizeStr(recordingFile.getFileSizeStr());
        recordingFileForm.setCreateTime(recordingFile.getCreateTime());
        recordingFileForm.setModifyTime(recordingFile.getModifyTime());
        recordingFileForm.setFromLanguage(recordingFile.getFromLanguage());
        recordingFileForm.setToLanguage(recordingFile.getToLanguage());
        recordingFileForm.setFromLanguageCode(recordingFile.getFromLanguageCode());
        recordingFileForm.setToLanguageCode(recordingFile.getToLanguageCode());
        recordingFileForm.setContent(recordingFile.getContent());
        recordingFileForm.setTranslate(recordingFile.getTranslate());
        recordingFileForm.setLink(recordingFile.getLink());
        recordingFileForm.setGroupName(recordingFile.getGroupName());
        recordingFileForm.setGroupUUID(recordingFile.getGroupUUID());
        recordingFileForm.setVoiceDuration(recordingFile.getVoiceDuration());
        recordingFileForm.setRecycle(recordingFile.isRecycle());
        // The form's active flag comes from the local deletion flag, not from isActive. isDeleted
        // false gives active true, and isDeleted true gives active false, whatever isActive holds.
        recordingFileForm.setActive(!recordingFile.isDeleted());
        return recordingFileForm;
    }

    /**
     * Pairs the UUID with lastNetworkTime and nothing else, so the result carries the network
     * timestamp without the rest of the record.
     */
    public static RecordingFileLastNetworkTime getRecordingFileLastNetworkTime(RecordingFile recordingFile) {
        RecordingFileLastNetworkTime recordingFileLastNetworkTime = new RecordingFileLastNetworkTime();
        recordingFileLastNetworkTime.setUUID(recordingFile.getUUID());
        recordingFileLastNetworkTime.setLastNetworkTime(recordingFile.getLastNetworkTime());
        return recordingFileLastNetworkTime;
    }

    /**
     * Collects the local sync state, keyed by UUID: the synced, downloading and uploading flags,
     * lastNetworkTime and detailDuration. None of the JSON-keyed content fields are included.
     */
    public static RecordingFileStatus getRecordingFileStatus(RecordingFile recordingFile) {
        RecordingFileStatus recordingFileStatus = new RecordingFileStatus();
        recordingFileStatus.setUUID(recordingFile.getUUID());
        recordingFileStatus.setSynced(recordingFile.isSynced());
        recordingFileStatus.setDownloading(recordingFile.isDownloading());
        recordingFileStatus.setUploading(recordingFile.isUploading());
        recordingFileStatus.setLastNetworkTime(recordingFile.getLastNetworkTime());
        recordingFileStatus.setDetailDuration(recordingFile.getDetailDuration());
        return recordingFileStatus;
    }

    /**
     * What the to-text job writes back: the text, the sync flag and the time, with its state.
     */
    public static RecordingFileToTextStatus getRecordingFileToTextStatus(RecordingFile recordingFile) {
        // toTextStatus and toTextWorkerID are read as fields because the class has setters for
        // them but no getters. They are transient, so on a record rebuilt from a parcel or from
        // JSON they hold 0 and null.
        RecordingFileToTextStatus toTextStatus = new RecordingFileToTextStatus();
        toTextStatus.setUUID(recordingFile.getUUID());
        toTextStatus.setContent(recordingFile.getContent());
        toTextStatus.setToTextStatus(recordingFile.toTextStatus);
        toTextStatus.setToTextWorkerID(recordingFile.toTextWorkerID);
        toTextStatus.setModifyTime(recordingFile.getModifyTime());
        toTextStatus.setSynced(recordingFile.isSynced());
        return toTextStatus;
    }

    /**
     * This value is in-memory state only. It survives neither writeToParcel nor Gson, and toString
     * leaves it out.
     */
    public void setToTextStatus(int toTextStatus) {
        this.toTextStatus = toTextStatus;
    }

    public void setToTextWorkerID(String toTextWorkerID) {
        this.toTextWorkerID = toTextWorkerID;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by UUID alone, so two records with the same UUID but different content,
        // names or flags are equal, and List.contains or a HashSet treats an edited copy as the
        // same recording. Because getClass is used instead of instanceof, a subclass instance is
        // never equal to a plain RecordingFile.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass())return false;
        RecordingFile otherFile = (RecordingFile) obj;
        // Two null UUIDs are equal, as their hash codes are.
        return Objects.equals(this.UUID, otherFile.UUID);
    }

    @Override
    public int hashCode() {
        // Hashes UUID only, which matches equals; a null UUID hashes to 31, since Objects.hash of
        // one null gives 31. Changing UUID through setUUID while the object sits in a HashSet, or
        // serves as a HashMap key, leaves it in the wrong bucket, so lookups miss it.
        return Objects.hash(UUID);
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getDetailDuration() {
        return detailDuration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSizeStr() {
        return fileSizeStr;
    }

    public String getFromLanguage() {
        return fromLanguage;
    }

    public String getFromLanguageCode() {
        return fromLanguageCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupUUID() {
        return groupUUID;
    }

    public String getLastNetworkTime() {
        return lastNetworkTime;
    }

    public String getLink() {
        return link;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getToLanguage() {
        return toLanguage;
    }

    public String getToLanguageCode() {
        return toLanguageCode;
    }

    public String getTranslate() {
        return translate;
    }

    public String getUUID() {
        return UUID;
    }

    public double getVoiceDuration() {
        return voiceDuration;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public boolean isRecycle() {
        return isRecycle;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setDetailDuration(double detailDuration) {
        this.detailDuration = detailDuration;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSizeStr(String fileSizeStr) {
        this.fileSizeStr = fileSizeStr;
    }

    public void setFromLanguage(String fromLanguage) {
        this.fromLanguage = fromLanguage;
    }

    public void setFromLanguageCode(String fromLanguageCode) {
        this.fromLanguageCode = fromLanguageCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupUUID(String groupUUID) {
        this.groupUUID = groupUUID;
    }

    public void setLastNetworkTime(String lastNetworkTime) {
        this.lastNetworkTime = lastNetworkTime;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setRecycle(boolean recycle) {
        isRecycle = recycle;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public void setToLanguage(String toLanguage) {
        this.toLanguage = toLanguage;
    }

    public void setToLanguageCode(String toLanguageCode) {
        this.toLanguageCode = toLanguageCode;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }

    public void setVoiceDuration(double voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    @Override
    public String toString() {
        // Lists every field except toTextStatus and toTextWorkerID, and a null string prints as
        // 'null' in quotes. content and translate are printed whole, so the result can be as long
        // as the recognised text.
        return "RecordingFile{" +
                "UUID='" + UUID + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSizeStr='" + fileSizeStr + '\'' +
                ", createTime='" + createTime + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", fromLanguage='" + fromLanguage + '\'' +
                ", toLanguage='" + toLanguage + '\'' +
                ", fromLanguageCode='" + fromLanguageCode + '\'' +
                ", toLanguageCode='" + toLanguageCode + '\'' +
                ", content='" + content + '\'' +
                ", translate='" + translate + '\'' +
                ", link='" + link + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupUUID='" + groupUUID + '\'' +
                ", voiceDuration=" + voiceDuration +
                ", isRecycle=" + isRecycle +
                ", isActive=" + isActive +
                ", isDeleted=" + isDeleted +
                ", isSynced=" + isSynced +
                ", isDownloading=" + isDownloading +
                ", isUploading=" + isUploading +
                ", lastNetworkTime='" + lastNetworkTime + '\'' +
                ", isChecked=" + isChecked +
                ", detailDuration=" + detailDuration +
                '}';
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit default constructor.
     * Gson uses a no-argument constructor, when one exists, to create instances from JSON.
     */
    public RecordingFile() {
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings, doubles and bytes, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is 14 strings, a double, six flag bytes, a string, a byte and a
        // double, and the Parcel constructor must match it read for read. Swapping two writes of
        // the same type silently swaps their values, and a type mismatch misreads everything after
        // it. Each boolean goes out as one byte, 1 or 0.
        dest.writeString(this.UUID);
        dest.writeString(this.fileName);
        dest.writeString(this.fileSizeStr);
        dest.writeString(this.createTime);
        dest.writeString(this.modifyTime);
        dest.writeString(this.fromLanguage);
        dest.writeString(this.toLanguage);
        dest.writeString(this.fromLanguageCode);
        dest.writeString(this.toLanguageCode);
        dest.writeString(this.content);
        dest.writeString(this.translate);
        dest.writeString(this.link);
        dest.writeString(this.groupName);
        dest.writeString(this.groupUUID);
        dest.writeDouble(this.voiceDuration);
        dest.writeByte((byte) (this.isRecycle ? 1 : 0));
        dest.writeByte((byte) (this.isActive ? 1 : 0));
        dest.writeByte((byte) (this.isDeleted ? 1 : 0));
        dest.writeByte((byte) (this.isSynced ? 1 : 0));
        dest.writeByte((byte) (this.isDownloading ? 1 : 0));
        dest.writeByte((byte) (this.isUploading ? 1 : 0));
        dest.writeString(this.lastNetworkTime);
        dest.writeByte((byte) (this.isChecked ? 1 : 0));
        dest.writeDouble(this.detailDuration);
    }

    /**
     * Reads the fields back in writeToParcel's order, and any byte other than 0 reads as true.
     */
    public RecordingFile(Parcel in) {
        this.UUID = in.readString();
        this.fileName = in.readString();
        this.fileSizeStr = in.readString();
        this.createTime = in.readString();
        this.modifyTime = in.readString();
        this.fromLanguage = in.readString();
        this.toLanguage = in.readString();
        this.fromLanguageCode = in.readString();
        this.toLanguageCode = in.readString();
        this.content = in.readString();
        this.translate = in.readString();
        this.link = in.readString();
        this.groupName = in.readString();
        this.groupUUID = in.readString();
        this.voiceDuration = in.readDouble();
        this.isRecycle = in.readByte() != 0;
        this.isActive = in.readByte() != 0;
        this.isDeleted = in.readByte() != 0;
        this.isSynced = in.readByte() != 0;
        this.isDownloading = in.readByte() != 0;
        this.isUploading = in.readByte() != 0;
        this.lastNetworkTime = in.readString();
        this.isChecked = in.readByte() != 0;
        this.detailDuration = in.readDouble();
    }

    /**
     * Android finds this public static field by the name CREATOR and uses it to rebuild
     * RecordingFile objects and arrays when unparcelling. newArray returns an array of nulls of
     * the given size.
     */
    public static final Creator<RecordingFile> CREATOR = new Creator<RecordingFile>() {
        @Override
        public RecordingFile createFromParcel(Parcel source) {
            return new RecordingFile(source);
        }

        @Override
        public RecordingFile[] newArray(int size) {
            return new RecordingFile[size];
        }
    };
}
