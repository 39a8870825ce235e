/*
 * Gson bean holding an order ID and an order info string, read from the JSON keys orderId and
 * orderInfo. An absent key leaves its field null.
 */
package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

public class AliAutoOrder {

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("orderInfo")
    private String orderInfo;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
