// Stand-in for AgentWeb (not served): the browser-chrome client; moves the progress bar as the page loads.
package web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebChromeClientBase extends WebChromeClient {
    public ProgressIndicator indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) {
            indicator.setProgress(newProgress);
        }
    }
}
