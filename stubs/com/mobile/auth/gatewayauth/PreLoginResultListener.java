// Stand-in for Aliyun one-key login (sign-in service, not served): result of pre-fetching the number for the login page.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String result);
}
