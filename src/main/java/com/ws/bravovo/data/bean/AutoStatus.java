/*
 * Gson bean with two flags read from ali_auto_status and wx_auto_status. Because they are
 * primitive booleans, they read false when the key is absent, so a missing key cannot be told
 * apart from an explicit false.
 */
package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

public class AutoStatus {

    @SerializedName("ali_auto_status")
    private boolean aliAutoStatus;
    @SerializedName("wx_auto_status")
    private boolean wxAutoStatus;

    public boolean isAliAutoStatus() {
        return aliAutoStatus;
    }

    public boolean isWxAutoStatus() {
        return wxAutoStatus;
    }

    public void setAliAutoStatus(boolean aliAutoStatus) {
        this.aliAutoStatus = aliAutoStatus;
    }

    public void setWxAutoStatus(boolean wxAutoStatus) {
        this.wxAutoStatus = wxAutoStatus;
    }
}
