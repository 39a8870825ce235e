/*
 * Handles token results from the one-click login flow on MainActivity. Both callbacks hide the
 * loading view first. A failure may open LoginActivity, then detaches the listener and closes the
 * authorization page. A success with code 600000 passes the token to the presenter's loginWithCode
 * and detaches the listener.
 */
package app.bravovo.listener;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.ws.bravovo.mvp.view.activity.LoginActivity;
import com.ws.bravovo.mvp.view.activity.MainActivity;

public class LoginAuthListener implements TokenResultListener {

    public final MainActivity activity;

    public LoginAuthListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取 token 失败回调
     *
     * @param result 结果 JSON 字符串
     */
    @Override
    public void onTokenFailed(String result) {
        LogUtils.d("获取 token 失败：" + result);

        // Loading is hidden before any parsing, so it is dismissed even when the JSON cannot be
        // read.
        activity.hideLoading();

        // 结果码不是 700000 时跳转到登录页
        try {
            if (!"700000".equals(TokenRet.fromJson(result).getCode())) {
                ActivityUtils.startActivity(LoginActivity.class);
            }
        } catch (Exception e) {
            // On a parse error no screen is opened, but the listener removal and page quit below
            // still run.
            e.printStackTrace();
        }

        // 移除监听，关闭授权页面
        activity.authHelper.setAuthListener(null);
        activity.authHelper.quitLoginPage();
    }

    /**
     * 获取 token 成功回调
     *
     * @param result 结果 JSON 字符串
     */
    @Override
    public void onTokenSuccess(String result) {
        activity.hideLoading();
        try {
            TokenRet ret = TokenRet.fromJson(result);
            //成功拉起授权页
            if ("600001".equals(ret.getCode())) {
                // This branch only logs, and the listener stays attached because removal happens
                // only in the 600000 branch.
                LogUtils.d("唤起授权页成功：" + result);
            }
            //获取Token成功
            if ("600000".equals(ret.getCode())) {
                LogUtils.d("获取 token 成功：" + result);
                // The token goes to the presenter before the listener is removed. Unlike the
                // failure path, this branch does not call quitLoginPage.
                activity.presenter.loginWithCode(ret.getToken());
                // 移除监听
                activity.authHelper.setAuthListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
