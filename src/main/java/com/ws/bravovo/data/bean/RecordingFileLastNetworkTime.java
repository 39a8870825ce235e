/*
 * Pairs a recording's UUID with its lastNetworkTime. It has no @SerializedName, so Gson uses the
 * field names as keys.
 */
package com.ws.bravovo.data.bean;

public class RecordingFileLastNetworkTime {
    private String UUID;
    private String lastNetworkTime;

    public String getLastNetworkTime() {
        return lastNetworkTime;
    }

    public String getUUID() {
        return UUID;
    }

    public void setLastNetworkTime(String lastNetworkTime) {
        this.lastNetworkTime = lastNetworkTime;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }
}
