/*
 * Relays WeChat SDK results into the app: onCreate builds an API client from a stored app id and
 * passes it the launching intent, and each response is posted to the shared RxBus as an auth
 * event.
 */
package com.ws.bravovo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ws.bravovo.event.WechatAuthRespEvent;

import app.misc.RxBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app id must already be saved under WECHAT_APP_ID in the scanner_sp preferences.
        wxApi = WXAPIFactory.createWXAPI(this, SPUtils.getInstance("scanner_sp").getString("WECHAT_APP_ID"));
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        RxBus.Holder.INSTANCE.subject.onNext(new WechatAuthRespEvent(baseResp));
    }
}
