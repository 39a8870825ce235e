/*
 * Starts a WeChat payment: the OpenSDK API is created and registered with the app id, then a
 * PayReq copied from the stored PayParams is sent from a new thread.
 */
package app.misc;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayer {
    public static class PayParams {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String packageValue;
        public String nonceStr;
        public String timeStamp;
        public String sign;
    }

    public PayParams params;
    public IWXAPI api;

    public WxPayer(PayParams payParams) {
        params = payParams;
    }

    public void pay(Context context) {
        // A new API instance is created on each call and kept in the api field that the background
        // thread uses.
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(params.appId);

        // Fields are copied only when the thread runs, so PayParams changes made before then are
        // the ones sent.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = params.appId;
                req.partnerId = params.partnerId;
                req.prepayId = params.prepayId;
                req.packageValue = params.packageValue;
                req.nonceStr = params.nonceStr;
                req.timeStamp = params.timeStamp;
                req.sign = params.sign;

                api.sendReq(req);
            }
        };

        new Thread(payRunnable).start();
    }
}
