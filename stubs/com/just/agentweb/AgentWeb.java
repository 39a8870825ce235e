// Stand-in for AgentWeb (not served): puts a plain android.webkit.WebView (with progress bar and error page) into the given parent; the parts the screen reaches are the fields below.
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import handler.KeyEventHandler;
import headers.HeaderStore;
import indicator.IndicatorHolder;
import web.BackInterceptor;
import web.WebViewClientBase;
import web.ProgressIndicator;
import web.UrlLoader;
import web.WebChromeClientBase;
import web.WebExtension;
import web.WebLifecycle;
import web.WebViewCreator;

public class AgentWeb {
    public static final int y = 0;

    public final AgentBuilder builder;
    public WebViewCreator c;
    public IndicatorHolder f;
    public KeyEventHandler j;
    public UrlLoader q;
    public WebLifecycle r;
    public WebExtension s;
    public BackInterceptor w;

    public enum SecurityType {
        STRICT_CHECK
    }

    /** Settings: b parent, c show progress bar, d layout params, e page client, f chrome client, g bar colour, l error layout, m its reload view (-1: the whole page). */
    public static class AgentBuilder {
        public final Activity a;
        public ViewGroup b;
        public boolean c;
        public ViewGroup.LayoutParams d;
        public WebViewClientBase e;
        public WebChromeClientBase f;
        public int g;
        public SecurityType h;
        public DefaultWebClient.OpenOtherPageWays j;
        public boolean k;
        public int l;
        public int m;
        public int n;

        public AgentBuilder(Activity activity) {
            this.a = activity;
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
        Activity activity = builder.a;
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        WebViewClientBase client = builder.e != null ? builder.e : new WebViewClientBase();
        if (builder.l != 0) {
            View error = LayoutInflater.from(activity).inflate(builder.l, frame, false);
            error.setVisibility(View.GONE);
            View reload = builder.m == -1 ? error : error.findViewById(builder.m);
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
        ProgressIndicator progress = null;
        if (builder.c) {
            progress = new ProgressIndicator(activity, builder.g);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(progress, new FrameLayout.LayoutParams(-1, height));
        }
        WebChromeClientBase chrome = builder.f != null ? builder.f : new WebChromeClientBase();
        chrome.indicator = progress;
        webView.setWebChromeClient(chrome);
        builder.b.addView(frame, builder.d);
        c = new WebViewCreator(webView);
        r = new WebLifecycle(webView);
        q = new UrlLoader(webView, new HeaderStore());
        f = new IndicatorHolder(progress);
    }
}
