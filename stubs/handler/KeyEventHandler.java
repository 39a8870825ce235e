// Stand-in for AgentWeb (not served): what the back key acts on: the interceptor, then the WebView's history.
package handler;

import android.webkit.WebView;

import web.BackInterceptor;

public class KeyEventHandler {
    public final WebView webView;
    public final BackInterceptor interceptor;

    public KeyEventHandler(WebView webView, BackInterceptor interceptor, int flags) {
        this.webView = webView;
        this.interceptor = interceptor;
    }
}
