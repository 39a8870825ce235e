// Stand-in for AgentWeb (not served): holds the plain WebView it created.
package web;

import android.webkit.WebView;

public class WebViewCreator {
    public final WebView webView;

    public WebViewCreator(WebView webView) {
        this.webView = webView;
    }
}
