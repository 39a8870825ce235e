/*
 * Logs a debug line whenever a page starts loading. All URL-loading decisions are left to the
 * AgentWeb WebViewClient superclass.
 */
package app.bravovo.listener;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.blankj.utilcode.util.LogUtils;
import com.ws.bravovo.mvp.view.activity.WebViewActivity;

import com.just.agentweb.WebViewClient;

public class DetailWebViewClient extends WebViewClient {

    public DetailWebViewClient(WebViewActivity activity) {
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // super.onPageStarted is not called, so this log line is the only work done when a page
        // starts.
        LogUtils.d("onPageStarted");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
