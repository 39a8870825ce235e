package com.ws.bravovo.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat's answer to an auth request, posted by WXEntryActivity.
 */
public class WechatAuthRespEvent {

    private final BaseResp baseResp;

    public WechatAuthRespEvent(BaseResp baseResp) {
        this.baseResp = baseResp;
    }

    public BaseResp getBaseResp() {
        return baseResp;
    }
}
