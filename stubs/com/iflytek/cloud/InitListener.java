// Stand-in for iFlytek MSC (not served): the callback that tells the app the recognizer is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
