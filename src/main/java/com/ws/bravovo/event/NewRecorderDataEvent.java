/*
 * Event carrying a recording file's UUID string, given at construction and replaceable through its
 * setter.
 */
package com.ws.bravovo.event;

public class NewRecorderDataEvent {

    private String recordingFileUUID;

    public NewRecorderDataEvent(String uuid) {
        recordingFileUUID = uuid;
    }

    public String getRecordingFileUUID() {
        return recordingFileUUID;
    }

    public void setRecordingFileUUID(String recordingFileUUID) {
        this.recordingFileUUID = recordingFileUUID;
    }
}
