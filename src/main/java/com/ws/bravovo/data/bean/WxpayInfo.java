/*
 * Holds the parameters of one payment request as Gson reads them from a response, one String per
 * JSON key. The class does no checking, signing or formatting, so each getter returns exactly what
 * was parsed or last set.
 */
package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

public class WxpayInfo {
    @SerializedName("appId")
    private String appId;

    @SerializedName("nonceStr")
    private String nonceStr;

    @SerializedName("out_trade_no")
    private String outTradeNo;

    /**
     * The JSON key is the plural packages. A response that uses another key leaves this field
     * null, since Gson skips missing keys.
     */
    @SerializedName("packages")
    private String packages;

    @SerializedName("partnerId")
    private String partnerId;

    @SerializedName("paySign")
    private String paySign;

    @SerializedName("prepayId")
    private String prepayId;

    /**
     * timeStamp is stored as a String rather than a number, so any arithmetic on it needs a parse
     * first.
     */
    @SerializedName("timeStamp")
    private String timeStamp;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getPackages() {
        return packages;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
