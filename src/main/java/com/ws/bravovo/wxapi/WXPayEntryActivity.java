/*
 * Relays WeChat payment results into the app: onCreate builds an API client from the stored
 * payment app id, passes it the launching intent and closes, and each response is posted to the
 * shared RxBus as a pay event.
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
import com.ws.bravovo.event.WXPayRespEvent;

import app.misc.RxBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, SPUtils.getInstance("scanner_sp").getString("WX_PAY_APP_ID"));
        wxApi.handleIntent(this.getIntent(), this);
        // Finishing right after handing over the intent keeps this activity from staying on
        // screen.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        RxBus.Holder.INSTANCE.subject.onNext(new WXPayRespEvent(baseResp));
    }
}
