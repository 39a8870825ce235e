// Stand-in for AgentWeb (not served): loads a URL into the WebView with the headers stored for it.
package web;

import android.webkit.WebView;

import java.util.Map;

import headers.HeaderStore;

public class UrlLoader {
    public final WebView webView;
    public final HeaderStore headers;

    public UrlLoader(WebView webView, HeaderStore headers) {
        this.webView = webView;
        this.headers = headers;
    }

    public void loadUrl(String url, Map<String, String> extraHeaders) {
        if (extraHeaders == null || extraHeaders.isEmpty()) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, extraHeaders);
        }
    }
}
