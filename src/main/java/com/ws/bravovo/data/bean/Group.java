/*
 * Gson bean for a group, with GroupName and GroupUUID read from capitalised JSON keys.
 * GroupPickClickListener compares getGroupUUID with a file's group UUID to preselect a group.
 */
package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

public class Group {

    @SerializedName("GroupName")
    private String groupName;
    @SerializedName("GroupUUID")
    private String groupUUID;
    /**
     * This field has no SerializedName, so Gson reads it from a JSON key named count, and it
     * defaults to 0 when that key is absent.
     */
    private int count;
    @SerializedName("createTime")
    private String createTime;

    public int getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupUUID() {
        return groupUUID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupUUID(String groupUUID) {
        this.groupUUID = groupUUID;
    }
}
