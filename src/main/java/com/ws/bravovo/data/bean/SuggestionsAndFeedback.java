package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean of a feedback answer: status 1 when the feedback was taken in, 0 when it was already
 * received before.
 */
public class SuggestionsAndFeedback {

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
