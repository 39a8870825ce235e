/*
 * Gson bean whose orderInfo field is read from the JSON key response and whose outTradeNo is read
 * from out_trade_no. The field names therefore differ from the names on the wire.
 */
package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

public class AlipayInfo {

    @SerializedName("response")
    private String orderInfo;
    @SerializedName("out_trade_no")
    private String outTradeNo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
