/*
 * Logs the outcome of the gateway auth SDK's pre-login at debug level, giving the vendor on
 * success and the vendor plus the result text on failure.
 */
package auth;

import com.blankj.utilcode.util.LogUtils;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.ws.bravovo.mvp.view.activity.MainActivity;

/**
 * 加速拉起授权页的结果，只记录日志；授权页在登录时才拉起。
 */
public class PreLoginListener implements PreLoginResultListener {

    public final MainActivity activity;

    public PreLoginListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenSuccess(String vendor) {
        LogUtils.d("预取号成功：" + vendor);
    }

    @Override
    public void onTokenFailed(String vendor, String result) {
        // The result text is appended as given, after a comma and a space.
        LogUtils.d("预取号失败：" + vendor + ", " + result);
    }
}
