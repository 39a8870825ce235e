// Stand-in for AgentWeb (not served): puts a plain android.webkit.WebView (with progress bar and error page) into the given parent; the parts the screen reaches are the fields below.
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import web.WebViewClientBase;
import web.WebChromeClientBase;

/**
 * On the first ready(), builds a plain WebView with JavaScript and DOM storage on, puts it in a
 * frame that also holds the optional error layout and a 3 dp progress bar, and adds that frame to
 * the builder's parent; in this stub no event handler, video handler or interceptor is ever
 * created, so those fields stay null.
 */
public class AgentWeb {
    public static final int ACTIVITY_TAG = 0;

    public final AgentBuilder builder;
    public DefaultWebCreator mWebCreator;
    public IndicatorHandler mIndicatorController;
    public EventHandlerImpl mIEventHandler;
    public UrlLoaderImpl mIUrlLoader;
    public DefaultWebLifeCycleImpl mWebLifeCycle;
    public IVideo mIVideo;
    public EventInterceptor mEventInterceptor;

    public enum SecurityType {
        STRICT_CHECK
    }

    /**
     * Settings: the parent, whether to show the progress bar, its layout params, the page and chrome
     * clients, the bar colour, the error layout and its reload view (-1: the whole page).
     */
    public static class AgentBuilder {
        public final Activity mActivity;
        public ViewGroup mViewGroup;
        public boolean mEnableIndicator;
        public ViewGroup.LayoutParams mLayoutParams;
        public WebViewClientBase mWebViewClient;
        public WebChromeClientBase mWebChromeClient;
        public int mIndicatorColor;
        public SecurityType mSecurityType;
        public DefaultWebClient.OpenOtherPageWays mOpenOtherPage;
        public boolean mIsInterceptUnkownUrl;
        public int mErrorLayout;
        public int mReloadId;
        public int mTag;

        public AgentBuilder(Activity activity) {
            this.mActivity = activity;
        }
    }

    /** The web view is built on the first ready(). */
    public static class PreAgentWeb {
        public final AgentWeb mAgentWeb;
        public boolean isReady;

        public PreAgentWeb(AgentWeb web) {
            this.mAgentWeb = web;
        }

        public PreAgentWeb ready() {
            if (!isReady) {
                mAgentWeb.ready();
                isReady = true;
            }
            return this;
        }
    }

    public AgentWeb(AgentBuilder builder, Object unused) {
        this.builder = builder;
    }

    void ready() {
        Activity activity = builder.mActivity;
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        WebViewClientBase client = builder.mWebViewClient != null ? builder.mWebViewClient : new WebViewClientBase();
        if (builder.mErrorLayout != 0) {
            View error = LayoutInflater.from(activity).inflate(builder.mErrorLayout, frame, false);
            error.setVisibility(View.GONE);
            View reload = builder.mReloadId == -1 ? error : error.findViewById(builder.mReloadId);
            if (reload != null) {
                reload.setOnClickListener(v -> {
                    error.setVisibility(View.GONE);
                    webView.reload();
                });
            }
            frame.addView(error);
            client.errorView = error;
        }
        webView.setWebViewClient(client);
        WebIndicator progress = null;
        if (builder.mEnableIndicator) {
            progress = new WebIndicator(activity, builder.mIndicatorColor);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(progress, new FrameLayout.LayoutParams(-1, height));
        }
        WebChromeClientBase chrome = builder.mWebChromeClient != null ? builder.mWebChromeClient : new WebChromeClientBase();
        chrome.indicator = progress;
        webView.setWebChromeClient(chrome);
        builder.mViewGroup.addView(frame, builder.mLayoutParams);
        mWebCreator = new DefaultWebCreator(webView);
        mWebLifeCycle = new DefaultWebLifeCycleImpl(webView);
        mIUrlLoader = new UrlLoaderImpl(webView, new HttpHeaders());
        mIndicatorController = new IndicatorHandler(progress);
    }
}
