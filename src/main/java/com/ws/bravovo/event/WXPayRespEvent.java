package com.ws.bravovo.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat's answer to a pay request, posted by WXPayEntryActivity.
 */
public class WXPayRespEvent {

    private final BaseResp baseResp;

    public WXPayRespEvent(BaseResp baseResp) {
        this.baseResp = baseResp;
    }

    public BaseResp getBaseResp() {
        return baseResp;
    }
}
