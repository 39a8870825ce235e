/*
 * Holds the WeChat user-info JSON reply as Gson fills it. The getters only read fields, and
 * nothing in the class sets them. A missing key leaves its field at the Java default.
 */
package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean of WeChat's OAuth user info answer. errcode is 0 (absent) on success.
 */
public class WechatUserInfo {

    @SerializedName("errcode")
    private int errCode;

    @SerializedName("errmsg")
    private String errMsg;

    /**
     * This is null when the reply has no unionid key, so code that reads it must handle null.
     */
    @SerializedName("unionid")
    private String unionId;

    @SerializedName("openid")
    private String openId;

    @SerializedName("nickname")
    private String nickName;

    @SerializedName("headimgurl")
    private String headImgUrl;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
