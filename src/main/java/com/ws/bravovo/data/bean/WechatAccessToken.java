package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean of WeChat's OAuth access token answer. errcode is 0 (absent) on success.
 */
public class WechatAccessToken {

    @SerializedName("errcode")
    private int errCode;

    @SerializedName("errmsg")
    private String errMsg;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("openid")
    private String openId;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
