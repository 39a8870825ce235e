package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean: the storage key and the upload token a recording is uploaded with.
 */
public class RecordingFileUploadInfo {

    @SerializedName("key")
    private String key;

    @SerializedName("token")
    private String token;

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
