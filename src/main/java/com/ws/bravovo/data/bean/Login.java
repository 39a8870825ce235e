package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean of a login answer: the session token the app sends with later calls.
 */
public class Login {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
