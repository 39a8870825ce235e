// Stand-in for AgentWeb (not served): the WebView that the screen's pause, resume and destroy act on.
package com.just.agentweb;

import android.webkit.WebView;

public class DefaultWebLifeCycleImpl {
    public final WebView mWebView;

    public DefaultWebLifeCycleImpl(WebView webView) {
        this.mWebView = webView;
    }
}
