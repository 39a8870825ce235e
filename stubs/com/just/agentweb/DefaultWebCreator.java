// Stand-in for AgentWeb (not served): holds the plain WebView it created.
package com.just.agentweb;

import android.webkit.WebView;

public class DefaultWebCreator {
    public final WebView mWebView;

    public DefaultWebCreator(WebView webView) {
        this.mWebView = webView;
    }
}
