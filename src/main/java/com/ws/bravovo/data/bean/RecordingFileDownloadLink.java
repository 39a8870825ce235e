package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean: the address a synced recording is downloaded from.
 */
public class RecordingFileDownloadLink {

    @SerializedName("link")
    private String link;

    public String getLink() {
        return link;
    }
}
