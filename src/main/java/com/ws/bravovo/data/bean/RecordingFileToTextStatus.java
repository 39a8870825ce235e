/*
 * Holds one recording's speech-to-text state as plain fields read and written through getters and
 * setters: the recording's UUID, the transcribed content, an integer status, a worker ID, a modify
 * time kept as a string, and a synced flag. No field is checked or converted on the way in or out.
 */
package com.ws.bravovo.data.bean;

public class RecordingFileToTextStatus {

    /**
     * This is a String field named in upper case, not java.util.UUID; getUUID and setUUID access
     * it.
     */
    private String UUID;
    private String content;
    private int    toTextStatus;
    private String toTextWorkerID;
    private String modifyTime;
    private boolean isSynced;

    public String getContent() {
        return content;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public int getToTextStatus() {
        return toTextStatus;
    }

    public String getToTextWorkerID() {
        return toTextWorkerID;
    }

    public String getUUID() {
        return UUID;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public void setToTextStatus(int toTextStatus) {
        this.toTextStatus = toTextStatus;
    }

    public void setToTextWorkerID(String toTextWorkerID) {
        this.toTextWorkerID = toTextWorkerID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }
}
