/*
 * Carries only the seventeen JSON-keyed fields of a recording, under the same Gson keys as
 * RecordingFile, and RecordingFile.getRecordingFileForm fills it. It holds no local flags such as
 * isDeleted or isSynced, so serialising it with Gson yields just the keyed record. It overrides
 * neither equals nor hashCode, so two forms compare by identity.
 */
package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

public class RecordingFileForm {
    /**
     * A default Gson instance leaves out string fields that are still null instead of writing them
     * as null keys.
     */
    @SerializedName("UUID")
    private String UUID; //文件唯一号
    @SerializedName("FileName")
    private String fileName; //文件本地名称
    @SerializedName("FileSizeStr")
    private String fileSizeStr; //文件大小
    @SerializedName("createTime")
    private String createTime; //该音频的创建时间
    /**
     * Written as "localModifyTime", not "modifyTime". The key matches the one on RecordingFile, so
     * both classes map the same JSON.
     */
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
    /**
     * This is a primitive double, so a form with no duration set still serialises 0.0, never null
     * or an absent key.
     */
    @SerializedName("voiceDuration")
    private double voiceDuration; //音频文件时长
    /**
     * Also a primitive, so an unset flag goes out as false.
     */
    @SerializedName("isRecycle")
    private boolean isRecycle; //列表是否被放入回收站
    /**
     * When getRecordingFileForm builds the form, this holds the negation of the source's
     * isDeleted, not its isActive. A form built any other way holds whatever setActive last
     * stored, and false by default.
     */
    @SerializedName("is_active")
    private boolean isActive; //列表是否被放入回收站 云端

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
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

    public boolean isRecycle() {
        return isRecycle;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setLink(String link) {
        this.link = link;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setRecycle(boolean recycle) {
        isRecycle = recycle;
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

    public void setVoiceDuration(double voiceDuration) {
        this.voiceDuration = voiceDuration;
    }
}
