/*
 * Holds one piece of to-text output, which Gson decodes from the keys sort, content, file_uuid and
 * language.
 */
package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

public class ToTextResult {

    /**
     * sort arrives as a String, so comparing it as text puts "10" before "2". Numeric order needs
     * the value parsed first.
     */
    @SerializedName("sort")
    private String sort;
    @SerializedName("content")
    private String content;
    @SerializedName("file_uuid")
    private String fileUuid;
    @SerializedName("language")
    private String language;

    public String getContent() {
        return content;
    }

    public String getFileUuid() {
        return fileUuid;
    }

    public String getLanguage() {
        return language;
    }

    public String getSort() {
        return sort;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileUuid(String fileUuid) {
        this.fileUuid = fileUuid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
