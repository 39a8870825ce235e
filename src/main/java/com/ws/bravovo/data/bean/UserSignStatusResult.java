/*
 * Carries the error code and description that Gson reads from the err_code and err_code_des keys.
 * The class only stores them. Its public constants list status strings that a caller may compare
 * getErrCode() against, and neither the getters nor the setters check a value against that list.
 */
package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

public class UserSignStatusResult {
    @SerializedName("err_code")
    private String errCode;

    @SerializedName("err_code_des")
    private String errCodeDes;

    public static final String OK = "OK";
    public static final String LOADING = "LOADING";
    public static final String NONE = "NONE";
    public static final String ACQ1 = "ACQ.BUYER_BALANCE_NOT_ENOUGH";
    public static final String ACQ2 = "ACQ.BUYER_BANKCARD_BALANCE_NOT_ENOUGH";
    public static final String ACQ3 = "ACQ.NO_PAYMENT_INSTRUMENTS_AVAILABLE";
    public static final String ACQ4 = "ACQ.AGREEMENT_ERROR";

    public String getErrCode() {
        return errCode;
    }

    public String getErrCodeDes() {
        return errCodeDes;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrCodeDes(String errCodeDes) {
        this.errCodeDes = errCodeDes;
    }
}
