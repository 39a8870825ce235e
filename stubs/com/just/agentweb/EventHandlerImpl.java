// Stand-in for AgentWeb (not served): what the back key acts on: the interceptor, then the WebView's history.
package com.just.agentweb;

import android.webkit.WebView;

public class EventHandlerImpl {
    public final WebView mWebView;
    public final EventInterceptor mEventInterceptor;

    public EventHandlerImpl(WebView webView, EventInterceptor interceptor, int flags) {
        this.mWebView = webView;
        this.mEventInterceptor = interceptor;
    }
}
