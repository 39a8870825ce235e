/*
 * Receives the result of the gateway-auth environment check for MainActivity. A failure marks
 * one-click login as unavailable. A success whose code is 600024 starts preloading the login page
 * with a 5000 timeout and a PreLoginListener.
 */
package app.bravovo.listener;

import com.blankj.utilcode.util.LogUtils;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.ws.bravovo.mvp.view.activity.MainActivity;

import auth.PreLoginListener;

/**
 * 用于判断当前环境是否支持一键登录功能的监听器。
 */
public class EnvCheckAuthListener implements TokenResultListener {

    public final MainActivity activity;

    public EnvCheckAuthListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenFailed(String result) {
        // Only this failure path writes authAvailable, and a success does not set it to true.
        activity.authAvailable = false;
        LogUtils.d("checkEnvAvailable：" + result);
    }

    @Override
    public void onTokenSuccess(String result) {
        try {
            LogUtils.d("checkEnvAvailable：" + result);
            TokenRet tokenRet = TokenRet.fromJson(result);
            //环境检查成功则开始加速拉起授权页
            if ("600024".equals(tokenRet.getCode())) {
                activity.authHelper.accelerateLoginPage(5000, new PreLoginListener(activity));
            }
        } catch (Exception e) {
            // A result that cannot be parsed is only printed, so no preload is started.
            e.printStackTrace();
        }
    }
}
