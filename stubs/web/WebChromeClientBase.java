// Stand-in for AgentWeb (not served): the browser-chrome client; moves the progress bar as the page loads.
package web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.just.agentweb.WebIndicator;

public class WebChromeClientBase extends WebChromeClient {
    public WebIndicator indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) {
            indicator.setProgress(newProgress);
        }
    }
}
