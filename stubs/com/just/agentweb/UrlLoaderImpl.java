// Stand-in for AgentWeb (not served): loads a URL into the WebView with the headers stored for it.
package com.just.agentweb;

import android.webkit.WebView;

import java.util.Map;

public class UrlLoaderImpl {
    public final WebView mWebView;
    public final HttpHeaders mHttpHeaders;

    public UrlLoaderImpl(WebView webView, HttpHeaders headers) {
        this.mWebView = webView;
        this.mHttpHeaders = headers;
    }

    public void loadUrl(String url, Map<String, String> extraHeaders) {
        if (extraHeaders == null || extraHeaders.isEmpty()) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(url, extraHeaders);
        }
    }
}
