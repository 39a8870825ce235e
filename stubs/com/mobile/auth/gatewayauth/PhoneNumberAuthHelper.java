// Stand-in for Aliyun one-key login (sign-in service, not served): no carrier network here, so the environment check fails unless a test names the phone number; then the login token is "onekey:" + that number.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one shared helper whose listener each getInstance call replaces; each result is posted to
 * the main looper and goes to whichever listener is set when it runs, failing only with the
 * no-network code, so a test sets the phone number before calling checkEnvAvailable or
 * getLoginToken.
 */
public class PhoneNumberAuthHelper {
    private static final String CODE_TOKEN = "600000";
    private static final String CODE_PAGE_SHOWN = "600001";
    private static final String CODE_NO_NETWORK = "600008";
    private static final String CODE_ENV_OK = "600024";
    private static final String VENDOR = "stand-in";

    private static PhoneNumberAuthHelper instance;
    private static String testPhoneNumber;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private String sdkInfo;

    /** Test hook: the phone number of a SIM with carrier network; null removes it. */
    public static void setTestPhoneNumber(String phoneNumber) {
        testPhoneNumber = phoneNumber;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void checkEnvAvailable(int type) {
        deliver(testPhoneNumber != null ? new TokenRet(CODE_ENV_OK, "终端支持认证", null) : noNetwork());
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        String phone = testPhoneNumber;
        main.post(() -> {
            if (phone != null) {
                preLoginListener.onTokenSuccess(VENDOR);
            } else {
                preLoginListener.onTokenFailed(VENDOR, noNetwork().toJson());
            }
        });
    }

    public void getLoginToken(Context context, int timeout) {
        String phone = testPhoneNumber;
        if (phone == null) {
            deliver(noNetwork());
            return;
        }
        deliver(new TokenRet(CODE_PAGE_SHOWN, "唤起授权页成功", null));
        deliver(new TokenRet(CODE_TOKEN, "获取token成功", "onekey:" + phone));
    }

    /**
     * Does nothing here, as no login page is ever put on screen.
     */
    public void quitLoginPage() {
    }

    private static TokenRet noNetwork() {
        return new TokenRet(CODE_NO_NETWORK, "移动网络未开启", null);
    }

    /** Hands the result to the listener set when it arrives, as a success or failure by its code. */
    private void deliver(TokenRet ret) {
        boolean success = !CODE_NO_NETWORK.equals(ret.getCode());
        String json = ret.toJson();
        main.post(() -> {
            TokenResultListener current = listener;
            if (current == null) {
                return;
            } else if (success) {
                current.onTokenSuccess(json);
            } else {
                current.onTokenFailed(json);
            }
        });
    }
}
