/*
 * Holds what Gson reads from an update response: the download address under apk_url, the newest
 * version code as an int, and the text under update_content. The class only stores these values
 * and does no comparison or download itself.
 */
package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

public class VersionUpdate {
    @SerializedName("apk_url")
    private String apkUrl;
    @SerializedName("latest_version_code")
    private int latestVersionCode;
    @SerializedName("update_content")
    private String updateContent;

    public String getApkUrl() {
        return apkUrl;
    }

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setLatestVersionCode(int latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
