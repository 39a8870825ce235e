// Stand-in for Aliyun one-key login (sign-in service, not served): receives the TokenRet JSON of each step.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
