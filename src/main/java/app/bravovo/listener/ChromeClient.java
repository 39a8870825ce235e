/*
 * Extends the AgentWeb WebChromeClient and passes each received page title straight to the
 * superclass without handling it further.
 */
package app.bravovo.listener;

import android.webkit.WebView;

import com.ws.bravovo.mvp.view.activity.WebViewActivity;

import com.just.agentweb.WebChromeClient;

public class ChromeClient extends WebChromeClient {

    public ChromeClient(WebViewActivity activity) {
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }
}
