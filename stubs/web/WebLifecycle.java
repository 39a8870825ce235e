// Stand-in for AgentWeb (not served): the WebView that the screen's pause, resume and destroy act on.
package web;

import android.webkit.WebView;

public class WebLifecycle {
    public final WebView webView;

    public WebLifecycle(WebView webView) {
        this.webView = webView;
    }
}
